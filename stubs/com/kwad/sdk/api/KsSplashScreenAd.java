// Stand-in for the Kuaishou ad SDK (not served by a registry), written from this app's calls only.
// The splash is a fragment showing a plain solid-colour view; once resumed it reports show start,
// then show end.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    public static class SplashFragment extends Fragment {
        SplashScreenAdInteractionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            View view = new View(inflater.getContext());
            view.setBackgroundColor(Color.LTGRAY);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            SplashScreenAdInteractionListener l = listener;
            listener = null;
            if (l != null) {
                Handler main = new Handler(Looper.getMainLooper());
                main.post(l::onAdShowStart);
                main.post(l::onAdShowEnd);
            }
        }
    }
}
