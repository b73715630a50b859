/*
 * Callback interface receiving an activity result code and its returned intent.
 */
package app.webview.result;

import android.content.Intent;

public interface ResultCallback {
    void onActivityResult(int resultCode, Intent data);
}
