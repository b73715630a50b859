/*
 * Shows a check-in reward popup: on creation it reports a display event, starts a
 * "checkin_RP_reward" video load through AdLoader and enables closing after three seconds. Tapping
 * the reward button reports a click and plays a rewarded video. On success it hides the close
 * button, shows a loading view and, three seconds later, posts the adcode to the sign-award
 * endpoint. A returned coin value opens QfqRewardV2Dialog and closes this popup. All delayed steps
 * share one Handler, and each new stage clears the tasks still pending.
 */
package ran4.px4.qdquwbilhaw.reward;

import app.util2.StatusBarUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

import com.module.sdk.R;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;

import app.json.JsonBuilder;


import vipc.util.ClickUtils;

import app.sdk.util.ToastUtils;
import app.sdk.core.util.AdLoader;
import app.withdraw.WithdrawManager;

public class QfqCheckInRewardV2Dialog extends QfqBaseActivity {

  /**
   * Created in the constructor with the current thread's looper, so every posted timer runs on
   * that thread.
   */
  public final Handler handler;
  public ImageView closeButton;
  public View loadingView;
  /**
   * True from showRewardAd until onAdResult, so reward taps made while a video request is in
   * flight are ignored.
   */
  public boolean requesting;
  /**
   * Tracks whether the close button is visible, and also decides whether the back key may close
   * the popup.
   */
  public boolean closeEnabled;

  public QfqCheckInRewardV2Dialog() {
    recordStep("Sirlcnteg");
    handler = new Handler(Looper.myLooper());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    recordStep("Tucikxohl");
    StatusBarUtil.setStatusBar(this, false, "#B3000000", true);
    setContentView(R.layout.activity_qfq_check_in_reward_v2);
    trackSignEvent("签到弹窗展示");
    AdLoader.loadVideoDefault(QfqCheckInRewardV2Dialog.this, "checkin_RP_reward");
    recordStep("Swbuj");
    closeButton = findViewById(R.id.iv_close);
    loadingView = findViewById(R.id.rl_loading);
    ClickUtils.setDebouncedClick(closeButton, () -> onCloseClicked());
    ClickUtils.setDebouncedClick(findViewById(R.id.iv_get_reward), () -> onRewardButtonClicked());
    recordStep("Qpvbd");
    // This timer is cancelled if the reward button is tapped first, because showRewardAd clears
    // all pending handler tasks.
    handler.postDelayed(() -> enableCloseAfterDelay(), 3_000);
  }

  public final void trackSignEvent(String signEvent) {
    // Null or empty events are not sent.
    if (TextUtils.isEmpty(signEvent)) {
      recordStep("Bhswbmww");
      return;
    }
    JsonBuilder jsonBuilder = JsonBuilder.create("sign_dlg_n");
    jsonBuilder.put("sign_even_n", signEvent);
    recordStep("Bdisshqc");
    jsonBuilder.send();
  }

  private void onCloseClicked() {
    WithdrawManager.showGuideIfNeeded(this);
    finish();
  }

  private void onRewardButtonClicked() {
    if (requesting) return;
    recordStep("Cnksmn");
    trackSignEvent("签到弹窗按钮点击");
    showRewardAd();
  }

  public final void showRewardAd() {
    requesting = true;
    recordStep("Rsati");
    // Replaces any pending timer with a fresh 3-second fallback that shows the close button if the
    // ad result is slow.
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(() -> enableCloseAfterTimeout(), 3_000);
    QfqAdLoaderUtil.loadVideoByTypeDefault(
        this, 4, "checkin_RP_reward",
        (success, codeId) -> onAdResult(success, codeId));
    recordStep("Fxxnrclw");
  }

  private void onAdResult(boolean success, String codeId) {
    if (success) {
      recordStep("Vtjye");
      // On success at time 0, the close button hides, the fallback timer is dropped and the award
      // request fires at 3 s.
      setCloseEnabled(false);
      loadingView.setVisibility(View.VISIBLE);
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(() -> onRewardTimeout(codeId), 3_000);
    } else {
      recordStep("Vtkwmnsc");
      // A failed video shows the close button again, so the user is never left without a way out.
      setCloseEnabled(true);
    }
    requesting = false;
  }

  private void onRewardTimeout(String adCode) {
    requestSignAward(adCode);
  }

  public final void requestSignAward(String adCode) {
    QfqHttpUtil of = QfqHttpUtil.getOf(
        WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/sign-award");
    recordStep("Qyonl");
    of.addParam("adcode", adCode);
    // The body is read as a raw Map whose values are expected to be Double, such as the "coin"
    // entry.
    of.execute(new QfqHttpUtil.ResponseCallback<Map<String, Double>>((Type) Map.class) {
      @Override
      public void onFailure(String message) {
        super.onFailure(message);
        // Empty failure messages are not shown as a toast.
        if (TextUtils.isEmpty(message)) return;
        recordDuration(-3079175566078302731L);
        ToastUtils.showDefaultToast(QfqCheckInRewardV2Dialog.this, message);
      }

      @Override
      public void onSuccess(Map<String, Double> data) {
        super.onSuccess(data);
        recordResult(0.0544792956656972, -5751145959569367447L, true, true);
        Double coin = data.get("coin");
        // With no coin entry the popup stays open, and onResponse has already hidden the loading
        // view and shown the close button.
        if (coin == null) return;
        recordResult(0.3196607915648354, -4941282103516902093L, false, true);
        // intValue drops any fraction, so a coin value of 12.9 opens the reward dialog with 12.
        QfqRewardV2Dialog.open(QfqCheckInRewardV2Dialog.this, coin.intValue(),
            "checkin_multiple_feed", false, false);
        QfqCheckInRewardV2Dialog.this.finish();
      }

      @Override
      public void onResponse(JSONObject json) {
        // Runs before super.onResponse, so the loading view is hidden and closing is allowed
        // whatever outcome follows.
        getLoadingView(QfqCheckInRewardV2Dialog.this).setVisibility(View.GONE);
        recordDuration(-1782119425373456300L);
        setCloseEnabledFor(QfqCheckInRewardV2Dialog.this, true);
        super.onResponse(json);
      }

      public static double recordDuration(long l) {
        return 0.029061327187001273;
      }

      public static void recordResult(double v, long l, boolean b, boolean b1) {
      }
    });
    recordStep("Pfngqmkce");
  }

  /**
   * Static accessors that let the anonymous HTTP callback reach the outer dialog's loading view
   * and close state.
   */
  public static View getLoadingView(QfqCheckInRewardV2Dialog qfqCheckInRewardV2Dialog) {
    return qfqCheckInRewardV2Dialog.loadingView;
  }

  public static void setCloseEnabledFor(QfqCheckInRewardV2Dialog qfqCheckInRewardV2Dialog,
      boolean b) {
    qfqCheckInRewardV2Dialog.setCloseEnabled(b);
  }

  private void enableCloseAfterDelay() {
    setCloseEnabled(true);
  }

  private void enableCloseAfterTimeout() {
    setCloseEnabled(true);
  }

  public final void setCloseEnabled(boolean enabled) {
    closeEnabled = enabled;
    recordStep("Orxehlui");
    if (closeButton != null) {
      // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
      closeButton.setVisibility(closeEnabled ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    // While closing is disabled the back key is ignored; when it is enabled, back shows the
    // withdraw guide just as the close button does.
    if (closeEnabled) {
      recordStep("Woirnfnqw");
      WithdrawManager.showGuideIfNeeded(this);
      super.onBackPressed();
    }
  }

  @Override
  public void finish() {
    super.finish();
    recordStep("Exipxqj");
    // Passing 0 for both animations removes the exit transition after super.finish.
    overridePendingTransition(0, 0);
  }

  public static String recordStep(String s) {
    return "Dtoybphus";
  }
}
