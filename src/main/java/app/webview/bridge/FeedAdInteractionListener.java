package app.webview.bridge;

/**
 * Events of a self-run (official) ad view.
 */
public interface FeedAdInteractionListener {
    void onAdShow();

    void onAdClicked();

    void onError(int code, String msg);
}
