/*
 * Single-method callback interface that receives one integer result code.
 */
package lib.ad.core.base.callback;

public interface ResultCallback {
    void onResult(int code);
}
