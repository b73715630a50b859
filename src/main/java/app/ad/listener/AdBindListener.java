package app.ad.listener;

/**
 * Result of binding a listener to a cached ad (AdListenerSetter.setListener): the ad is ready or
 * failed to load.
 */
public interface AdBindListener {
    void onSuccess();

    void onError(int code, String msg);
}
