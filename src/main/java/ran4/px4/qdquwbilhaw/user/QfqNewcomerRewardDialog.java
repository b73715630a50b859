/*
 * Shows a newcomer reward screen. It reads the home settings, records in preferences whether this
 * is the first display, logs a display event, loads a feed ad, and shows the first reward as yuan
 * or as coins. The reward is claimed either by tapping the action button or, when the settings
 * enable auto video, by a per-second countdown that claims at zero. Both routes go through
 * finishWithResult, which returns the count and unit to the caller with RESULT_OK. Back presses
 * are ignored. The handler carries the countdown ticks, and a tap cancels them.
 */
package ran4.px4.qdquwbilhaw.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ran4.px4.sdk.R;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.storage.QfqHomeSettingModel;

import vipc.util.SpUtils;
import app.json.JsonBuilder;

import app.sdk.util.DensityUtil;
import app.util2.StatusBarUtil;
import app.usercenter.UserCenterViewModel;
import app.ad.listener.DefaultAdListener;

public class QfqNewcomerRewardDialog extends AppCompatActivity {

    public QfqHomeSettingModel settings;
    public TextView actionView;
    /**
     * True when the preference was unset or still true before this display; every analytics event
     * sent by this screen carries it.
     */
    public boolean firstShow;
    public ViewGroup adContainer;
    public final Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor2(this, Color.TRANSPARENT, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_newcomer_reward);
        settings = UserCenterViewModel.getInstance().getHomeSettingLiveData().getValue();
        if (settings == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // The flag defaults to true and is then written false, so later displays read false.
        firstShow = SpUtils.getBooleanOr(this,
                "is_first_show_newcomer_reward_dialog", true);
        if (firstShow) {
            SpUtils.putBoolean(this, "is_first_show_newcomer_reward_dialog", false);
        }
        reportReward(settings.getFirstReward(), "新人礼弹窗展示");

        adContainer = findViewById(R.id.ad_container);
        // The ad is sized to the screen width minus 76 dp, with height 0.
        QfqAdLoaderUtil.loadFeedAd(this, adContainer, DensityUtil.getScreenWidth(this)
                - DensityUtil.dpToPx(this, 76.0f),
                0, "np_feed", new DefaultAdListener() {
                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        // The white card background is applied only once an ad shows, so the
                        // container stays without it when no ad appears.
                        getAdContainer(QfqNewcomerRewardDialog.this).setBackgroundResource(R.drawable.qfq_shape_dialog_white_bg);
                    }
                });
        TextView contentView = findViewById(R.id.tv_content);
        int reward = settings.getFirstReward();
        float count;
        String unit;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Rewards above 10000 are shown in yuan: 25000 becomes "2.5元". Exactly 10000 stays
        // "10000金币". The unit is drawn at half size, and the default locale decides the decimal
        // separator.
        if (reward > 10000) {
            count = reward / 10000f;
            unit = "元";
            builder.append(String.format(Locale.getDefault(), "%.1f", count))
                    .append(unit, new RelativeSizeSpan(0.5f), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            count = reward;
            unit = "金币";
            builder.append(String.format(Locale.getDefault(), "%d", (int) count))
                    .append(unit, new RelativeSizeSpan(0.5f), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(builder);

        actionView = findViewById(R.id.tv_action);
        // count and unit are each assigned once per branch, which lets the lambdas capture them.
        findViewById(R.id.ll_action).setOnClickListener(v -> onActionClicked(count, unit, v));
        if (settings.isAutoGetVideo()) {
            // The countdown starts from the settings value only when auto video is enabled;
            // otherwise only the button can claim.
            startCountdown(count, unit, settings.getCountdown());
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Static accessor the ad listener uses to reach the container.
     */
    public static ViewGroup getAdContainer(QfqNewcomerRewardDialog dialog) {
        return dialog.adContainer;
    }

    private void onActionClicked(float count, String unit, View v) {
        // Removing the pending tick keeps the countdown from claiming a second time after a manual
        // claim.
        handler.removeCallbacksAndMessages(null);
        finishWithResult(false, count, unit);
    }

    /**
     * Each call shows the remaining seconds and posts the next call one second later. A start of 3
     * shows "(3s)", "(2s)", "(1s)", then at 0 shows the plain label and claims automatically.
     */
    public final void startCountdown(float count, String unit, int curCountdown) {
        if (curCountdown == 0) {
            actionView.setText("领 取 奖 励");
            finishWithResult(true, count, unit);
            return;
        }
        actionView.setText(String.format(Locale.getDefault(), "领 取 奖 励(%ds)", curCountdown));
        handler.postDelayed(() -> continueCountdown(count, unit, curCountdown), 1000);
    }

    private void continueCountdown(float count, String unit, int curCountdown) {
        startCountdown(count, unit, curCountdown - 1);
    }

    public final void finishWithResult(boolean isAutoTriggered,
                                       float count,
                                       String unit) {
        // The event text tells an automatic claim apart from a button tap.
        reportReward(settings.getFirstReward(), isAutoTriggered ? "按钮自动点击触发" : "新人礼按钮点击");
        Intent intent = new Intent();
        // count goes back as a float extra and unit as a string, so the caller gets both the value
        // and its unit.
        intent.putExtra("count", count);
        intent.putExtra("unit", unit);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    public final void reportReward(int gold, String msg) {
        // Sends an "npWindows" analytics event with the reward, the first-display flag and the
        // event text.
        JsonBuilder builder = JsonBuilder.create("npWindows");
        builder.put("gold_number", gold);
        builder.put("first_time", firstShow);
        builder.put("np_event", msg);
        builder.send();
    }
}
