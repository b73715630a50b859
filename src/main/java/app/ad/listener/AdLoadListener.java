package app.ad.listener;

/**
 * An AdCallback that also hears when the ad starts to show.
 */
public interface AdLoadListener extends AdCallback {
    void onAdReady();
}
