/*
 * Single-method callback that receives an Intent, so a lambda can implement it.
 */
package app.nav.callback;

import android.content.Intent;

/**
 * Intent 回调接口
 */
public interface IntentCallback {
    void accept(Intent intent);
}
