/*
 * Reads the serialized model from the launch intent, fills two texts and an optional icon, then
 * posts its own close to a main-thread handler after the configured number of seconds. A missing
 * or unreadable model closes the dialog at once. onDestroy clears the handler, so the delayed
 * close is dropped once the activity is gone. Both opening and closing use the same fade animation
 * pair.
 */
package ran9.ys9.ahvhkq.tool.activity.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import qfq.sdk.app.R;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialog2Model;

import app.util2.ImageLoader;

/**
 * Second style of the reward pop-up shown before a video ad: title, reward text and icon; it
 * closes itself after adConfig.time seconds (3 when not set), back is ignored.
 */
public class QfqVideoDialog2Activity extends AppCompatActivity {

    public QfqPullVideoDialog2Model model;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fade pair is set before super.onCreate so that it applies to the entering
        // transition.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_video_dialog2);
        try {
            // A missing extra or a failing cast leaves model null, and the check below turns that
            // into an immediate close.
            model = (QfqPullVideoDialog2Model) getIntent().getSerializableExtra("ext_pull_video_dialog_2_model");
        } catch (Exception ignored) {
        }
        if (model == null) {
            finishDialog();
            return;
        }
        ((TextView) findViewById(R.id.qfq_pull_dialog2_text1_tv)).setText(model.text1);
        ((TextView) findViewById(R.id.qfq_pull_dialog2_text2_tv)).setText(model.text2);
        // The loader only gets a non-empty URL. A load error is printed, and the dialog still
        // shows without its icon.
        if (model.icon != null && model.icon.iconUrl != null && !model.icon.iconUrl.isEmpty()) {
            try {
                ImageLoader.loadImage(this, (ImageView) findViewById(R.id.qfq_pull_dialog2_icon_iv), model.icon.iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Worked numbers: time 5 gives a close after 5000 ms, while time 0, a negative time or a
        // null adConfig gives 3000 ms.
        int duration = model.adConfig != null && model.adConfig.time > 0 ? model.adConfig.time : 3;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishDialog();
            }
        }, duration * 1000L);
    }

    /**
     * Because the body is empty, the back key does nothing and the dialog leaves only through the
     * timer.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is null when the model was missing, because onCreate returned before
        // creating it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * finish runs first and the transition is overridden after it, so the exit fades like the
     * entry.
     */
    public final void finishDialog() {
        finish();
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }
}
