package app.ui.span;

/**
 * A WebView of either kind (system or X5) that native code sends JS to.
 */
public interface WebViewBridge {
    void loadPage(String url);
}
