package ran9.ys9.ahvhkq.tool.outer.resulthelper;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import app.webview.result.ResultCallback;

/**
 * Headless fragment that starts an activity for a result and hands the result to the callback
 * given for that request code.
 */
public class TransferFragment extends Fragment {
    public final SparseArray<ResultCallback> callbacks = new SparseArray<>();

    public void startActivityForResult(int requestCode, Intent intent, Bundle options, ResultCallback callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultCallback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
