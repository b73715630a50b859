/*
 * Activity that shows one full-screen TextView and runs the reward flow on a countdown timer.
 * completed records whether the timer ran out. close reports a skip only if it did not, then
 * reports close when a listener is set, and finishes. The listener is read from the static field
 * at each event, so a listener swapped in the meantime receives the later events.
 */
package ran9.ys9.ahvhkq.tool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.webview.bridge.RewardAdProvider;
import app.webview.bridge.RewardVideoProvider;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;

/**
 * Reward video screen started by RewardVideoProvider (extras "adInfo", "code"). The ad network's
 * player is not part of this build: the screen stands in for it with a countdown, then reports
 * complete + reward; closing earlier reports a skip. Events go to RewardVideoProvider.listener.
 */
public class QfqRewardVideoActivity extends AppCompatActivity {
    public static final int VIDEO_SECONDS = 5;

    public QfqAdInfo adInfo;
    public String code;
    public boolean completed;
    public CountDownTimer timer;
    public TextView textView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adInfo = (QfqAdInfo) getIntent().getSerializableExtra("adInfo");
        code = getIntent().getStringExtra("code");
        textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.BLACK);
        textView.setTextSize(18);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        setContentView(textView);
        RewardAdProvider.RewardAdListener listener = RewardVideoProvider.listener;
        // Without ad info the screen reports an error and finishes before any timer exists, so no
        // show or reward event follows.
        if (adInfo == null) {
            if (listener != null) listener.onError(-1, "no ad info");
            finish();
            return;
        }
        if (listener != null) listener.onAdShow();
        // Five seconds in total, ticking once per second.
        timer = new CountDownTimer(VIDEO_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining milliseconds up to whole seconds, so 4 300 ms left shows
                // 5s.
                textView.setText("广告 " + ((millisUntilFinished + 999) / 1000) + "s · 点击关闭");
            }

            @Override
            public void onFinish() {
                // Set before the listener is notified, so a close from this point on reports no
                // skip.
                completed = true;
                textView.setText("奖励已发放 · 点击关闭");
                RewardAdProvider.RewardAdListener l = RewardVideoProvider.listener;
                if (l != null) {
                    l.onVideoComplete();
                    l.onRewardVerify(code);
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as a tap, so skip and close are reported the same way.
        close();
    }

    public final void close() {
        RewardAdProvider.RewardAdListener listener = RewardVideoProvider.listener;
        if (listener != null) {
            if (!completed) listener.onRewardSkip(code);
            listener.onAdClose();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending countdown so no tick or finish callback runs after the activity is
        // destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
