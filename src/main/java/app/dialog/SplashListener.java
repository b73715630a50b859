/*
 * Callback contract receiving either an error reason string or an integer result code.
 */
package app.dialog;

public interface SplashListener {

    void onMainError(String reason);

    void onMainReady(int resultCode);

}
