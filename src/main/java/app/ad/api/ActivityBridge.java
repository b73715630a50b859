package app.ad.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A page host as the native helpers see it: its activity and the page's JS callbacks.
 */
public interface ActivityBridge {
    Activity getCurrentActivity();

    Activity getActivity();

    Fragment getFragment();

    void sendResult(String callback, int result);
}
