/*
 * Shows a newcomer reward prompt that opens a video ad, either when the user taps the reward
 * button or automatically when a 10-second countdown ends. Both paths go through loadAd, which
 * stops the countdown, starts a 3-second timer that reveals the close button, and asks the ad
 * loader for a video. When the ad reports success, the first-award amount is requested from the
 * withdraw server. A positive coin value opens QfqRewardV2Dialog and closes this screen. The
 * adLoading, backEnabled and close-view state is shared between the click handler, the ad callback
 * and the HTTP callback.
 */
package ran4.px4.qdquwbilhaw.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import qfq.app.sdk.R;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;

import app.json.JsonBuilder;
import vipc.util.ClickUtils;

import app.util2.StatusBarUtil;

import app.sdk.core.util.AdLoader;
import app.sdk.util.ToastUtils;
import app.withdraw.WithdrawManager;

public class QfqNewcomerRewardV2Dialog extends QfqBaseActivity {

    // 固定10s自动点击
    private static final int COUNT_DOWN_TIME = 10 * 1000;

    /**
     * Starts false, so the back key does nothing until setCloseVisible(true) runs, either from the
     * 3-second timer or from an ad or HTTP callback.
     */
    public boolean backEnabled;
    /**
     * Set by loadAd and cleared in onAdLoaded, so repeated button taps while an ad is loading
     * start no second load.
     */
    public boolean adLoading;
    public ImageView closeView;
    public TextView tipsView;
    public CountDownTimer countDownTimer;
    /**
     * Bound to the looper of the thread that creates the activity, which is the main thread, so
     * showCloseButton runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.myLooper());

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 turns off the exit transition, so the prompt disappears without
        // animating.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar with a dark translucent colour that matches the dimmed prompt
        // background.
        StatusBarUtil.setStatusBar(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_newcomer_reward_v2);

        // 预加载全屏广告
        AdLoader.loadFullScreenDefault(this, "np_fullscreen");
        // 展示埋点
        trackEvent("新人弹窗展示");
        // 提示文字
        tipsView = findViewById(R.id.tv_tips);
        // 关闭按钮
        closeView = findViewById(R.id.iv_close);
        // The close button has no visibility change here, so it keeps whatever state the layout
        // gives it until setCloseVisible first runs.
        ClickUtils.setDebouncedClick(closeView, this::finish);
        // 点击获取福利
        ClickUtils.setDebouncedClick(findViewById(R.id.tv_get_reward), this::onRewardClick);
        // 倒计时10s后自动点击领取福利
        countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds one to the whole seconds left, so the label never shows 0: 9,998 ms left
                // shows 10s and 998 ms shows 1s.
                tipsView.setText(String.format(Locale.getDefault(), "（%ds后自动打开）", millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // Logs a separate event from a manual tap, then takes the same loadAd path,
                // skipping the adLoading check in onRewardClick.
                trackEvent("新人弹窗按钮自动点");
                loadAd();
            }
        };
        // Ticks every second for 10 s; onDestroy cancels it, so onFinish cannot fire after the
        // activity is gone.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // The field is nulled after cancelling, so a second call does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Keeps the back key and the close button in step, so the user can leave by either both or
     * neither.
     */
    public final void setCloseVisible(boolean visible) {
        backEnabled = visible;
        if (closeView != null) {
            closeView.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private void showCloseButton() {
        setCloseVisible(true);
    }

    private void onRewardClick() {
        // Drops taps while an ad request is still pending.
        if ((!adLoading)) {
            trackEvent("新人弹窗按钮点击");
            loadAd();
        }
    }

    public final void loadAd() {
        // Setting this first also blocks manual taps during an ad started by the countdown.
        adLoading = true;
        // Cancelling stops further ticks, and the tips label is hidden so a stale countdown stays
        // off the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            tipsView.setVisibility(View.INVISIBLE);
        }
        // 3秒后显示关闭按钮
        handler.postDelayed(this::showCloseButton, 3000);
        // 展示视频广告
        QfqAdLoaderUtil.loadVideoByTypeDefault(this, 5, "np_fullscreen", this::onAdLoaded);
    }

    /**
     * On success, the close button stays hidden until the award request answers; on failure, it is
     * shown at once so the user can leave.
     */
    private void onAdLoaded(boolean loaded, String adId) {
        if (loaded) {
            setCloseVisible(false);
            requestFirstAward();
        } else {
            setCloseVisible(true);
        }
        // Cleared in both branches, so after a failed ad the user can tap the reward button again.
        adLoading = false;
    }

    public final void requestFirstAward() {
        // The response is parsed as a plain Map, so numeric JSON fields such as coin arrive as
        // Double values.
        QfqHttpUtil.getOf(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/first-award")
                .execute(new QfqHttpUtil.ResponseCallback<Map<String, Double>>((Type) Map.class) {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Shows the close button for every server answer, success or error, before
                        // the base class dispatches to onSuccess or onError2.
                        setCloseVisible(true);
                        super.onResponse(response);
                    }

                    @Override
                    public void onSuccess(Map<String, Double> responseJson) {
                        super.onSuccess(responseJson);
                        // If coin is missing, the user stays on this screen, where the close
                        // button is already visible.
                        Double coin = responseJson.get("coin");
                        if (coin == null) {
                            return;
                        }
                        // Reads the launch extras of this activity, so the caller decides whether
                        // a sign-in prompt follows.
                        Intent currentIntent = QfqNewcomerRewardV2Dialog.this.getIntent();
                        boolean hasSignAward = false;
                        if (currentIntent != null) {
                            // 尚无签到奖励且支持签到时，关闭后打开签到弹窗
                            hasSignAward = !currentIntent.getBooleanExtra("hasSignAward", true);
                            // Both extras default to true, so the result is true only when
                            // hasSignAward was passed as false and isSupportSign was not passed as
                            // false.
                            hasSignAward &= currentIntent.getBooleanExtra("isSupportSign", true);
                        }
                        // The Double is truncated by intValue, so 0.9 becomes 0, and
                        // QfqRewardV2Dialog.open then returns without opening anything.
                        QfqRewardV2Dialog.open(QfqNewcomerRewardV2Dialog.this, coin.intValue(),
                                "np_award_feed", hasSignAward, true);
                        QfqNewcomerRewardV2Dialog.this.finish();
                    }

                    @Override
                    public void onError2(String errorMsg) {
                        super.onError2(errorMsg);
                        // A null or empty message shows no toast.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.showDefaultToast(QfqNewcomerRewardV2Dialog.this, errorMsg);
                        }
                    }
                });
    }

    public final void trackEvent(String event) {
        // Empty or null events are not sent.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // Sends one analytics record under the newcomer dialog key, with the event text as its
        // value.
        JsonBuilder builder = JsonBuilder.create("np_dlg_n");
        builder.put("np_even_n", event);
        builder.send();
    }

}
