package app.ad.listener;

/**
 * Outcome of a video ad shown through QfqAdLoaderUtil: success when it was watched and closed.
 */
public interface AdCallback {
    void onFinish(boolean success, String msg);
}
