/*
 * Shows a reward tip screen: onCreate reads the coin amount and ad code from the launching intent,
 * may load a full-screen ad, and shows the coins as money. A linear 3-second animator then fills
 * the progress bar, and when it ends the activity sets RESULT_OK with the launching intent and
 * finishes. Back presses are ignored, and onDestroy cancels the animator.
 */
package ran4.px4.qdquwbilhaw.reward;

import app.util2.StatusBarUtil;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Locale;


import app.sdk.core.util.AdLoader;

import app.main.client.R;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;

public class QfqWithdrawVideoTipsActivity extends QfqBaseActivity {

    public ValueAnimator animator;

    public int coin;
    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackValue(0.5860083782107562D);
        StatusBarUtil.setStatusBar(this, false,
                "#B3000000", true);
        setContentView(R.layout.activity_withdraw_video_tips);
        TextView tvMoney = findViewById(R.id.tv_money);
        trackEvent(-1831431035);

        Intent intent = getIntent();
        if (intent != null) {
            String adCode = intent.getStringExtra("adCode");
            // An empty or missing ad code skips the ad load; the tip screen still runs.
            if (!TextUtils.isEmpty(adCode)) {
                trackEvent(-1465550690);
                AdLoader.loadFullScreenDefault(this, adCode);
            }

            // A coin value of zero or below, including the default 0 when the extra is absent,
            // leaves the money label unchanged.
            coin = intent.getIntExtra("coin", 0);
            if (coin > 0) {
                // Coins are divided by 10000 and shown with one decimal, e.g. 15000 gives 1.5 and
                // 12345 gives 1.2.
                String money = String.format(Locale.getDefault(), "%.1f", coin / 10000F);
                trackEvent(-1014904177);
                tvMoney.setText(String.format(Locale.getDefault(), "+%s元现金", money));
            }
        }

        trackEvent(1417176212);
        progressBar = findViewById(R.id.progress);
        // With a single value the animator runs from 0 up to 100, so over the 3000 ms linear
        // timing set below each progress step takes about 30 ms.
        animator = ValueAnimator.ofInt(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                trackId(-3804080918499489703L);

                new Intent().putExtra("coin", getCoin(QfqWithdrawVideoTipsActivity.this));
                // The launching intent is handed back as the result
                setResult(RESULT_OK, intent);

                QfqWithdrawVideoTipsActivity.this.finish();
            }
        });
        trackEvent(-949125609);
        animator.addUpdateListener(animation -> {
            updateProgress(animation);
        });
        animator.setInterpolator(new LinearInterpolator());
        trackEvent(-432385711);
        animator.setDuration(3000);
        animator.start();
    }

    /**
     * Runs on every animation frame, casting the animated Integer and passing it to the progress
     * bar.
     */
    private void updateProgress(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        trackEvent(-1963239727);
        progressBar.setProgress(progress);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further frame callbacks from reaching the progress bar once the
        // activity is being destroyed.
        if (animator != null) {
            trackValue(0.7183967281628971D);
            animator.cancel();
        }
        super.onDestroy();
    }

    /**
     * The empty body never calls super, so the back key does nothing while the tip runs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Starts the tip for a result with request code 1234, so the caller receives it in
     * onActivityResult; a null activity is ignored.
     */
    public static void start(Activity activity, int coin, String adCode) {
        if (activity == null) {
            return;
        }

        trackValue(0.2986504433324396D);
        Intent intent = new Intent(activity, QfqWithdrawVideoTipsActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("adCode", adCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        trackValue(0.0530839880466184D);
        activity.startActivityForResult(intent, 1234);
    }

    /**
     * Returns the coin value stored in onCreate, which stays 0 if the intent carried none.
     */
    public static int getCoin(QfqWithdrawVideoTipsActivity activity) {
        return activity.coin;
    }

    // No-op; always returns true.
    public static boolean trackEvent(int number) {
        return true;
    }

    // No-op; always returns the same constant.
    public static double trackValue(double v1) {
        return 0.4959213002023779D;
    }

    // No-op; always returns the same constant.
    private static int trackId(long v) {
        return -1687315004;
    }
}
