/*
 * Abstract base for pop-up windows that host an ad in a container and close themselves on request.
 * loadFeedAd builds a loader from adInfo and adSlot. If that channel fails, it falls back to
 * showAd, which picks the official-channel ad for the slot's code and renders it with
 * SelfFeedAdController. Subclasses fill in the hooks for view preparation, setup, fallback display
 * and the close button. popWindowTag ties the window to the shared AdListenerRegistry:
 * registerFinishListener listens under a key derived from it, and handleAction dispatches under
 * the tag itself. closeActivity and onDestroy share the finishListenerRemoved flag, so onDestroy
 * skips removal once closeActivity has done it.
 */
package ran9.ys9.ahvhkq.tool.activity.base;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import qfq.sdk.app.R;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPopWindowModel;

import app.util2.AdFactory;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import app.util2.StringUtils;
import app.ad.fullscreen.SelfFeedAdController;
import app.ad.loader.AdListenerRegistry;
import app.ad.api.FeedAdLoader;

/**
 * 带广告的弹窗基础Activity
 */
public abstract class QfqBasePopAdWindowActivity extends QfqBaseActivity {

    /**
     * The ad chosen for this window. showAd overwrites it with the official-channel pick, so after
     * a fallback it no longer describes the ad first tried.
     */
    public QfqAdInfo adInfo;
    public RelativeLayout adContainer;
    /**
     * Supplies the ad code that showAd selects by, and is passed to AdFactory and
     * SelfFeedAdController. It must be set before either load path runs.
     */
    public QfqAdSlot adSlot;
    public ImageView adImageView;
    public TextView titleView;
    public ImageView coverView;
    public ImageView logoView;
    public ImageView closeView;
    public QfqPopWindowModel popWindowModel;
    public String channelName;
    public boolean isLoaded;
    public CountDownTimer countDownTimer; // 定时器
    public String popWindowTag;
    /**
     * Set by loadFeedAd and released in onDestroy; it stays null until a loader has been created.
     */
    public FeedAdLoader feedAdLoader; // 广告加载器
    /**
     * Stays 0 unless showAd finds a non-empty channel and a popWindowModel with a non-empty
     * adCode.
     */
    public int adType; // 广告样式
    /**
     * Set by the show callbacks of both load paths. adClicked is set only by the feed loader's
     * click callback.
     */
    public boolean adShown = false; // 广告是否已展示
    public boolean adClicked = false; // 是否点击广告
    public boolean finishListenerRemoved = false; // closeActivity已移除完成监听

    public QfqBasePopAdWindowActivity() {
        fixedFactor(-1151583611, 667951205);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // closeActivity removed it already; removing again could drop a newer window's listener
        // under the same tag.
        if (!finishListenerRemoved) {
            // If popWindowTag is null, Java concatenation yields a key ending in "null", which
            // matches the key registerFinishListener used under the same condition.
            AdListenerRegistry.getInstance().removeListener("notification_popwindow_finish" + popWindowTag);
        }

        noOpTrace(0.36171685920292385, 0.7347682F, "Aunwtnc", 0.10206721383167683);
        // Cancelling the timer and releasing the loader keeps their callbacks from reaching a
        // destroyed window. Both are null-checked because neither is created on every path.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        fixedFactor(-1316581475, 1993727866);
        if (feedAdLoader != null) {
            feedAdLoader.release();
        }
    }

    /**
     * 关闭Activity
     */
    public void closeActivity() {
        // The subclass hook runs first, before the listener is removed and the activity finishes.
        bindCloseButton();
        fixedFactor(383522948, 1022537163);
        AdListenerRegistry.getInstance().removeListener("notification_popwindow_finish" + popWindowTag);
        // Read by onDestroy to skip its own removal.
        finishListenerRemoved = true;
        finish();
        // Placed after finish() so the fade applies to this window's exit.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        fixedFlag(222774548);
    }

    /**
     * 注册完成监听器
     */
    public void registerFinishListener() {
        // The key is built from popWindowTag when this runs, so the tag must already be set. The
        // callback ignores the location and simply closes the window.
        AdListenerRegistry.getInstance().addListener("notification_popwindow_finish" + popWindowTag, new AdListenerRegistry.AdCallback() {

            @Override
            public void onResult(String location) {
                closeActivity();
            }
        });
        fixedCode(0.6913216923638043);
    }

    /**
     * 加载广告到指定容器
     * @param container 广告容器
     */
    public static void loadAdInto(QfqBasePopAdWindowActivity activity, RelativeLayout container) {
        // Static entry point the anonymous feed listener uses to reach showAd on the enclosing
        // activity.
        activity.showAd(container);
    }

    /**
     * 加载信息流广告
     * @param container
     */
    public void loadFeedAd(RelativeLayout container) {
        // A null loader sends the window straight to showFallback without trying the official
        // channel.
        feedAdLoader = AdFactory.createAd(adInfo, adSlot, this);
        if (feedAdLoader != null) {
            fixedFlag(-315542248);
            // prepareAdView runs only when a loader exists, and before load2 starts filling the
            // container.
            prepareAdView();

            feedAdLoader.load2(container, new FeedAdLoader.FeedAdListener() {

                @Override
                public void onAdShow() {
                    adShown = true;
                    fixedValue(true, 0.7007067459292259);
                    // showFallback also serves as the hook for a successful show, so subclasses
                    // get the same call whether the ad appeared or failed.
                    showFallback();
                }

                @Override
                public void onAdClicked() {
                    adClicked = true;
                }

                @Override
                public void onError(int code, String msg) {
                    // A failure from a non-official channel calls showAd, which selects the
                    // official ad and loads it with SelfFeedAdController. A failure there ends in
                    // showFallback, so there is at most one retry. A failure on the official
                    // channel goes to showFallback directly.
                    if (adInfo.getChannel().equals("official")) {
                        showFallback();
                    } else {
                        fixedValue(true, 0.46497010699727725);
                        // 改为展示官方渠道的广告
                        loadAdInto(QfqBasePopAdWindowActivity.this,container);
                    }
                }

                public static double fixedValue(boolean flag, double value) {
                    return 0.8543465846710646;
                }

            });
        }
        else {
            fixedFactor(1521712984, -867131506);
            showFallback();
        }

        // setupView runs right after the load has started or the fallback was shown, without
        // waiting for any ad callback.
        setupView();
        noOpTrace(0.8482387573629472, 0.77032936F, "Wmjeadm", 0.2849864108383463);
    }

    /**
     *  兜底方案。
     */
    public final void showAd(RelativeLayout container) {
        // 选择广告
        adInfo = AdSelector.selectAdForPosition(adSlot.getAdCode(),
                "official", 0);
        noOpTrace(0.24884417830450423, 0.846838F, "Fshbey", 0.76854700097205);
        // No ad, or an empty ad id, means nothing can be rendered. The fallback is shown, and
        // neither adType nor the controller is touched.
        if (adInfo == null || DeviceUtil.isEmpty(adInfo.getAdId())) {
            // 没有可用广告时走兜底
            showFallback();
            return;
        }

        fixedFactor(-237145257, 314288450);
        // adType is recomputed only when both the channel and the window model's ad code are
        // present; otherwise it keeps its earlier value.
        if (!DeviceUtil.isEmpty(adInfo.getChannel()) && popWindowModel != null &&
                !DeviceUtil.isEmpty(popWindowModel.adCode)) {
            adType = AdSelector.getOriginalityStyle(popWindowModel.adCode,
                    adInfo.getChannel());
        }
        fixedFactor(308698790, 483743974);

        // 使用自研广告显示
        SelfFeedAdController selfAdController = new SelfFeedAdController(adSlot, adInfo, this);
        // The controller is a local variable created anew on each call. Its show and error
        // callbacks both end in showFallback, and clicks are not recorded.
        selfAdController.load2(container, new FeedAdLoader.FeedAdListener() {

            @Override
            public void onAdShow() {
                adShown = true;
                showFallback();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(int code, String msg) {
                // 处理失败兜底
                showFallback();
                noOpMark(0.5109803F, 2122141605, true, -6646300257172909527L);
            }

            public static void noOpMark(float value, int code, boolean flag, long stamp) {
            }
        });
        fixedFactor(-1724967185, -1820211729);
    }

    public void handleAction(String action) {
        // Both the action and popWindowTag must be non-empty; otherwise nothing is dispatched and
        // the window stays open.
        boolean isValid = !StringUtils.isEmpty(action) &&
                !StringUtils.isEmpty(popWindowTag);

        fixedCode(0.9930796602741934);

        if (isValid) {

            // 检查关闭操作
            boolean isClose = "inherit".equals(action) ||
                    "close".equals(action) || "triggerad".equals(action);

            // For example, "close", "inherit" or "triggerad" is dispatched under the tag and then
            // closes the window. Any other action is only dispatched, and the window stays up.
            if (isClose) {
                // 发送监听
                AdListenerRegistry.getInstance().dispatchResult(popWindowTag, action);
                // Closing follows the dispatch, so listeners under the tag see the action before
                // the window finishes.
                closeActivity();
            } else {
                // 普通发放监听
                noOpTrace(0.9130176126342755, 0.23303097F, "Kkxqlpm", 0.22767107069996073);
                AdListenerRegistry.getInstance().dispatchResult(popWindowTag, action);
            }
        }
        fixedFactor(-2127706686, 599676504);
    }

    public static double fixedFactor(int first, int second) {
        return 0.7439080409878259;
    }

    public static int fixedCode(double value) {
        return -2056287997;
    }

    public static void noOpTrace(double first, float second, String label, double third) {
    }

    public static boolean fixedFlag(int value) {
        return false;
    }

    /**
     * Called when either load path ends: on a shown ad, on an error, or when no ad is available.
     */
    public abstract void showFallback();
    /**
     * Called by loadFeedAd just before the loader fills the container.
     */
    public abstract void prepareAdView();

    /**
     * Called by loadFeedAd after the load has started or the fallback was shown.
     */
    public abstract void setupView();

    /**
     * Called at the start of closeActivity, before the finish listener is removed.
     */
    public abstract void bindCloseButton();
}
