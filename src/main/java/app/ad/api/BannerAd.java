package app.ad.api;

import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

/**
 * Banner ad loader: shows a banner in the container until destroyed.
 */
public interface BannerAd {
    void showBanner(ViewGroup container, @NonNull BannerAdListener listener);

    void destroy();

    interface BannerAdListener {
        @MainThread
        void onAdShow();

        @MainThread
        void onAdClicked();

        @MainThread
        void onDismiss();

        @MainThread
        void onError(int code, String msg);
    }
}
