package sdkcore.lib.common.splash;

/**
 * Told by QfqSplashManager when a splash ad shows and when the splash is dismissed.
 */
public interface SplashListener {

    void onShow(String code);

    /**
     * @param reason 0 closed, 1 ad timeout, 2 load failed, 3 intercepted, 4 load timeout
     */
    void onDismiss(int reason);
}
