/*
 * Handles an incoming intent in a 1x1 window pinned to the top-left corner, passes the intent to
 * the callback held by QfqManager, then finishes and removes its task.
 */
package ran4.px4.qdquwbilhaw.scheme;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.nav.callback.IntentCallback;

import ran4.px4.qdquwbilhaw.sdk.QfqManager;

public class QfqSchemeActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackValue(0.5683151153232313D);
        Window window = this.getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        trackCode();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        // A 1x1 size keeps the window effectively invisible.
        attributes.height = 1;
        attributes.width = 1;

        trackCode();
        // With these flags the window is neither focusable nor touchable, so input passes to
        // whatever lies beneath.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        window.setAttributes(attributes);

        IntentCallback intentCallback = QfqManager.getInstance().getSdkConfig();
        trackValue(0.2000703625824326D);
        if (intentCallback != null) {
            try {
                intentCallback.accept(getIntent());
                trackValue(0.7339726609275529D);
            } catch (Exception e) {
                finishAndRemoveTask();
                trackCode();
                return;
            }
        }

        // Also reached when no callback is configured, so the activity closes on every path.
        finishAndRemoveTask();

        trackCode();
    }

    public static int trackCode() {
        return -789454581;
    }

    public static void trackValue(double code) {
    }
}
