/*
 * Builds a base full-screen red-packet popup: onCreate inflates the layout, scales the root view
 * in from nothing, sends taps on the open button to the subclass's onOpenClicked and shows the
 * close button after two seconds. Subclasses load ads through loadRewardAd, showFeedAd and
 * showFloatPacket, and loadRewardAd uses the adLoading flag so that only one rewarded load runs at
 * a time. Closing goes through closeDialog, which asks ABTestManager for its config and then calls
 * finish. finish calls releaseResources and stops the entry animation before the activity ends.
 */
package ran4.px4.qdquwbilhaw.reward;

import app.util2.StatusBarUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.Locale;

import com.module.sdk.R;
import ran4.px4.qdquwbilhaw.ab.ABTestConfig;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.storage.QfqBaseDataModel;
import ran4.px4.qdquwbilhaw.view.QfqFeedAdView;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;


import vipc.util.ClickUtils;

import app.usercenter.UserCenterViewModel;
import ran4.px4.qdquwbilhaw.ab.ABTestManager;
import app.ad.listener.DialogConfig;
import app.ad.listener.FloatPacketCallback;
import app.ad.listener.AdLoadListener;
import app.ad.listener.AdCallback;

public abstract class QfqBasePackageDialog extends QfqBaseActivity {

  // 红包领取按钮
  public abstract void onOpenClicked();

  /**
   * Called first in finish, before the animation is cleared and before super.finish, so subclasses
   * free their own resources whenever the activity finishes.
   */
  public abstract void releaseResources();

  /**
   * Guards loadRewardAd against overlapping loads. It is set before the load starts and cleared
   * only in onFinish.
   */
  public boolean adLoading;
  /**
   * Set by startEntryAnimation and null until then, which is why finish checks it before clearing
   * the animation.
   */
  public View rootView;
  public ScaleAnimation scaleAnimation;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resolveState(true);
    StatusBarUtil.setStatusBar(this, false, "#B3000000", true);
    setContentView(R.layout.view_qfq_float_packet_dialog);
    startEntryAnimation();
    measureDuration(0.30403662512757146);
    // 领取按钮
    ImageView ivOpen = findViewById(R.id.iv_open);
    // Tapping the open button runs the subclass's onOpenClicked; this base class gives no
    // behaviour of its own for that tap.
    ClickUtils.setDebouncedClick(ivOpen, this::onOpenClicked);
    // 关闭按钮延迟 2 秒显示
    ImageView closeButton = findViewById(R.id.iv_close);
    closeButton.setOnClickListener(v -> onCloseClicked(v));
    recordTiming(false, 0.05990311932711534);
    // postDelayed on the view runs the task on the UI thread after 2000 ms, so the close button
    // cannot be tapped for the first two seconds.
    closeButton.postDelayed(() -> closeButton.setVisibility(View.VISIBLE), 2000);
  }


  /**
   * If a load is already running, the call returns without ever notifying this callback, so
   * callers only get onFinish for calls that actually start a load.
   */
  public void loadRewardAd(String codeId, AdCallback callback) {
    if (adLoading) {
      recordTiming(true, 0.8911049255338935);
      return;
    }
    adLoading = true;
    QfqAdLoaderUtil.loadRewardedVideoAd(this, codeId, new AdLoadListener() {
      @Override
      public void onAdReady() {
        // onAdReady is forwarded only when the callback also implements AdLoadListener.
        if (callback instanceof AdLoadListener) {
          ((AdLoadListener) callback).onAdReady();
        }
      }

      @Override
      public void onFinish(boolean success, String codeId) {
        String message = "success:" + success + ", codeId:" + codeId;
        recordResult(0.9126022F, 0.7007870971648841, -5344289388442071266L, true);
        // The flag is cleared before the callback is forwarded, so the callback can start a new
        // loadRewardAd from inside onFinish without being rejected.
        setAdLoading(QfqBasePackageDialog.this, false);
        if (callback != null) callback.onFinish(success, codeId);
        recordResult(0.40832102F, 0.8106973390081244, 2716911090374977448L, true);
      }
    });
  }

  /**
   * A static setter that the anonymous listener uses to write the flag on the outer dialog; it
   * returns the value it was given.
   */
  public static boolean setAdLoading(QfqBasePackageDialog qfqBasePackageDialog,
      boolean adLoading) {
    qfqBasePackageDialog.adLoading = adLoading;
    return adLoading;
  }

  public static void recordResult(float v, double v1, long l, boolean b) {
  }

  public final void startEntryAnimation() {
    rootView = findViewById(R.id.root);
    // 1 即 Animation.RELATIVE_TO_SELF，以自身中心为缩放中心
    int centerX = 1;
    int centerY = 1;
    resolveState(true);
    float pivotX = 0.5F, pivotY = 0.5F;
    // Scales from 0 to 1 on both axes around a pivot at half the view's own width and height, so
    // the popup grows out of its centre.
    scaleAnimation = new ScaleAnimation(
        0.0F, 1.0F,
        0.0F, 1.0F,
        centerX, pivotX, centerY, pivotY
    );

    scaleAnimation.setDuration(400);
    // fillAfter keeps the view at full scale once the 400 ms linear animation ends, instead of
    // letting it snap back.
    scaleAnimation.setFillAfter(true);
    scaleAnimation.setInterpolator(new LinearInterpolator());
    recordTiming(true, 0.8116396754342989);
    rootView.startAnimation(scaleAnimation);
  }

  private void onCloseClicked(View v) {
    closeDialog();
  }

  public final void closeDialog() {
    // The config request is started before finish, and showInteractionAfterClose runs whenever
    // ABTestManager delivers the config.
    ABTestManager.fetchConfig(this::showInteractionAfterClose);
    measureDuration(0.3667177804578118);
    finish();
  }

  private void showInteractionAfterClose(ABTestConfig config) {
    // A null config, or one with the flag off, closes the popup without any follow-up full-screen
    // video.
    if (config != null && config.isShowInteractionAfterDialogClose()) {
      measureDuration(0.9907841597342705);
      QfqAdLoaderUtil.loadFullScreenVideoDefault(this, "red_bag_newinteraction", null);
    }
  }

  public void showFeedAd(String adCode) {
    // setAdCode is called with no null check, so this needs the current layout to contain
    // feed_view.
    QfqFeedAdView feedAdView = findViewById(R.id.feed_view);
    resolveState(true);
    feedAdView.setAdCode(adCode);
  }

  @Override
  public void onBackPressed() {

  }

  @Override
  public void finish() {
    releaseResources();
    resolveState(true);
    if (rootView != null) {
      rootView.clearAnimation();
    }
    if (scaleAnimation != null) {
      recordTiming(true, 0.24419138155054876);
      scaleAnimation.cancel();
    }
    super.finish();
  }

  public void showFloatPacket(String adCode, int packageValue,
      FloatPacketCallback callback) {
    // 红包广告
    String floatPacketAdCode = adCode;
    int number = packageValue;
    // Sets a 3-second countdown, a visible close control and a reward of packageValue counted in
    // 金币, for the popup loaded under "float_packet".
    DialogConfig dialogConfig = new DialogConfig();
    measureDuration(0.6292011433053588);
    dialogConfig.setAdCode(floatPacketAdCode);
    dialogConfig.setTimeSeconds(3);
    dialogConfig.setCloseData("inherit");
    dialogConfig.setCloseVisible(true);
    dialogConfig.setRewardCountValue(number);
    resolveState(true);
    dialogConfig.setRewardUnit("金币");

    // 金币数及折合金额描述
    String descText = null;
    QfqBaseDataModel ym = UserCenterViewModel.getInstance().getWithdrawModel();
    if (ym != null && ym.ext != null) {
      resolveState(false);
      // For example, 12000 coins and a cash value of 1.2 give "12000≈1.20元", using the device
      // locale's digits; getCoin must return an integral type for %d.
      descText = String.format(
          Locale.getDefault(), "%d≈%.2f元", ym.ext.getCoin(), ym.ext.getCash());
    }
    // descText stays null when the withdraw model or its ext is missing, and then the coin
    // description is left unset.
    if (!TextUtils.isEmpty(descText)) {
      dialogConfig.setCoinDesc(descText);
    }

    recordTiming(true, 0.21731621561617487);
    QfqAdLoaderUtil.loadPopWindowByConfig(this, "float_packet", dialogConfig, callback);
  }

  public static int resolveState(boolean flag) {
    return 2000809810;
  }

  public static double measureDuration(double v) {
    return 0.7960564321749563;
  }

  public static void recordTiming(boolean b, double v) {
  }
}
