package app.ad.api;

/**
 * Result of the SDK start-up (AdSdk.init / AdSdk.setDebug): heard once per registration.
 */
public interface AdListener {
    void onSuccess();

    void onFailure(String errMsg);
}
