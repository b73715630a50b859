/*
 * Builds ad loader objects for each ad format from the ad info that AdSelector picks. Most
 * creators first require an Activity and isAdEnabled(), then request info with a fixed numeric
 * type code: 0 feed, 1 splash, 2 banner, 3 interaction, 4 reward video, 5 interstitial. They then
 * gate on DeviceUtil.isValidAdInfo and let the channel string choose the concrete class. Invalid
 * info or an unmatched channel yields null, so every caller must handle null. Splash and reward
 * paths also pass a trace id; a non-empty one lets a configured splash container replace the
 * channel-specific splash ad.
 */
package app.ad.loader;

import android.app.Activity;

import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqTemplate;

import app.ad.api.BannerAdLoader;
import app.ad.api.DownloadAdLoader;
import app.ad.api.FeedAdLoader;
import app.ad.api.InterstitialAdLoader;
import app.ad.api.Requester;
import app.ad.api.SplashAdLoader;

import app.ad.fullscreen.ActivityAdLoader;
import app.ad.fullscreen.BannerAd;
import app.ad.fullscreen.BannerAdAdapter;
import app.ad.fullscreen.FeedAd;
import app.ad.fullscreen.FeedAdView;
import app.ad.fullscreen.FullScreenVideoAdController;
import app.ad.fullscreen.FullScreenVideoAdapter;
import app.ad.fullscreen.MediationFullVideoAd;
import app.ad.fullscreen.GdtBannerAd;
import app.ad.fullscreen.GdtFullScreenVideoAd;
import app.ad.fullscreen.GdtInterstitialAdapter;
import app.ad.fullscreen.GdtSplashAd;
import app.ad.fullscreen.InteractionAdAdapter;
import app.ad.fullscreen.InterstitialAd;
import app.ad.fullscreen.InterstitialAdAdapter;
import app.ad.fullscreen.KsRewardVideoAdAdapter;
import app.ad.fullscreen.KsSplashAdAdapter;
import app.ad.fullscreen.MediationRewardAdapter;
import app.ad.fullscreen.MediationRewardVideoAd;
import app.ad.fullscreen.MediationSplashAd;
import app.ad.fullscreen.NativeFeedAd;
import app.ad.fullscreen.MediationNativeFeedAd;
import app.ad.fullscreen.TopOnNativeFeedAd;
import app.ad.fullscreen.CsjSplashAd;
import app.ad.fullscreen.RewardAd;
import app.ad.fullscreen.RewardVideoAd;
import app.ad.fullscreen.SelfFeedAdController;
import app.ad.fullscreen.SplashAd;
import app.ad.fullscreen.SplashAdapter;
import app.ad.fullscreen.TopOnRewardAd;
import app.ad.fullscreen.TopOnSplashAdController;
import app.ad.fullscreen.TopUnRewardAd;

import app.ad.init.AdManager;

import app.util2.AdSelector;
import app.util2.DeviceUtil;
import app.util2.PopupRouter;

public class AdLoaderFactory {


    public static BannerAdLoader createInteractionAd(QfqAdSlot adSlot, final Activity activity) {
        if (activity == null) return null;
        if (!isAdEnabled()) {
            return null;
        }
        // Invalid info, or valid info whose channel is none of the four below, falls through to
        // the final null.
        QfqAdInfo info = AdSelector.loadAd(adSlot.getAdCode(), 3);
        if (DeviceUtil.isValidAdInfo(info)) {
            if (info.getChannel().equals("csj")) {
                return new InteractionAdAdapter(adSlot, info, activity);
            } else if (info.getChannel().equals("gdt")) {
                return new GdtInterstitialAdapter(adSlot, info, activity);
            } else if (info.getChannel().equals("csj_un")) {
                return new InterstitialAdAdapter(adSlot, info, activity);
            } else if (info.getChannel().equals("top_un")) {
                return new TopUnRewardAd(adSlot, info, activity);
            }
        }
        return null;
    }

    /**
     * Selects info for one specific ad code within the slot under type code 1. It builds the ad
     * with a null trace id, so createAd never tries the splash container on this path.
     */
    public static SplashAdLoader createSplashAdForCode(QfqAdSlot adSlot, String adCode, final Activity activity) {
        if (activity == null) return null;
        // Only the presence of a config is checked here, not getAdTurn(). This path therefore
        // still builds an ad when isAdEnabled() would return false.
        if (AdManager.getInstance().getAdConfig() == null) {
            return null;
        }
        QfqAdInfo info = AdSelector.selectAdForPosition(adSlot.getAdCode(), adCode, 1);
        SplashAdLoader ad = null;
        if (DeviceUtil.isValidAdInfo(info)) {
            ad = createAd(info, adSlot, null, activity);
        }
        return ad;
    }


    /**
     * Validates neither the Activity nor the info; callers run isValidAdInfo first. The info's
     * channel must be non-null because it is dereferenced below.
     */
    public static SplashAdLoader createAd(QfqAdInfo info, QfqAdSlot adSlot, String traceId, final Activity activity) {
        // A non-empty trace id first tries the splash container. Only when no splash option
        // exists, or the slot's position is 1, does it fall through to the channel checks.
        // Example: createSplashAd passes "csj"; for a slot that is not other-splash and has
        // splashPosition1 = 2, this returns a SplashAdapter built with position 2 and null info.
        if (!DeviceUtil.isEmpty(traceId)) {
            final SplashAdapter splashContainer = createSplashContainer(adSlot, traceId, activity);
            if (splashContainer != null) {
                return splashContainer;
            }
        }
        if (info.getChannel().equals("csj")) {
            return new CsjSplashAd(adSlot, info, traceId, activity);
        } else if (info.getChannel().equals("gdt")) {
            return new GdtSplashAd(adSlot, info, traceId, activity);
        } else if (info.getChannel().equals("official")) {
            return new SplashAd(adSlot, info, traceId, activity);
        } else if (info.getChannel().equals("ks")) {
            return new KsSplashAdAdapter(adSlot, info, traceId, activity);
        } else if (info.getChannel().equals("csj_un")) {
            return new MediationSplashAd(adSlot, info, traceId, activity);
        } else if (info.getChannel().equals("top_un")) {
            return new TopOnSplashAdController(adSlot, info, traceId, activity);
        }
        // Channel matching uses case-sensitive equals, so any channel outside these six, including
        // a differently cased one, returns null.
        return null;
    }

    public static InterstitialAdLoader createInterstitialAd(QfqAdSlot adSlot, final Activity activity) {
        if (activity == null) return null;
        if (!isAdEnabled()) {
            return null;
        }
        // Type code 5. The csj_un and top_un loaders receive a null trace id as their third
        // argument.
        QfqAdInfo info = AdSelector.loadAd(adSlot.getAdCode(), 5);
        InterstitialAdLoader ad = null;
        if (DeviceUtil.isValidAdInfo(info)) {
            if (info.getChannel().equals("csj")) {
                ad = new FullScreenVideoAdapter(adSlot, info, activity);
            } else if (info.getChannel().equals("ks")) {
                ad = new FullScreenVideoAdController(adSlot, info, activity);
            } else if (info.getChannel().equals("csj_un")) {
                ad = new MediationFullVideoAd(adSlot, info, null, activity);
            } else if (info.getChannel().equals("gdt")) {
                ad = new GdtFullScreenVideoAd(adSlot, info, activity);
            } else if (info.getChannel().equals("top_un")) {
                ad = new InterstitialAd(adSlot, info, null, activity);
            }
        }
        return ad;
    }


    /**
     * Returns null when no splash option is configured or when the selected position equals 1. The
     * value argument becomes the adapter's trace value, and its info is left null.
     */
    public static SplashAdapter createSplashContainer(QfqAdSlot adSlot, String value, final Activity activity) {
        final QfqTemplate.SplashOption splashOption = getSplashOption();

        SplashAdapter splashAdapter = null;
        if (splashOption == null) {
            return splashAdapter;
        }
        // 位置值为 1 时不使用开屏容器
        if (adSlot.isOtherSplash()) {
            // Slots marked as other splash read position 2; all other slots read position 1.
            if (splashOption.getSplashPosition2() != 1) {
                splashAdapter = new SplashAdapter(adSlot,
                        null, value, activity, splashOption.getSplashPosition2());
            }

        } else {
            if (splashOption.getSplashPosition1() != 1) {
                splashAdapter = new SplashAdapter(adSlot,
                        null, value, activity, splashOption.getSplashPosition1());
            }
        }

        return splashAdapter;
    }

    //创建开屏广告
    public static SplashAdLoader createSplashAd(QfqAdSlot adSlot, final Activity activity) {
        // Uses type code 1 and passes the literal "csj" as the trace id. Because that is
        // non-empty, the splash container is always tried before the channel checks.
        if (activity == null) return null;
        if (!isAdEnabled()) {
            return null;
        }
        QfqAdInfo info = AdSelector.loadAd(adSlot.getAdCode(), 1);
        SplashAdLoader ad = null;
        if (DeviceUtil.isValidAdInfo(info)) {
            ad = createAd(info, adSlot, "csj", activity);
        }
        return ad;
    }

    /**
     * A null config or an ad turn of 0 makes every creator that calls this return null before any
     * selection.
     */
    public static boolean isAdEnabled() {
        return AdManager.getInstance().getAdConfig() != null
                && AdManager.getInstance().getAdConfig().getAdTurn() != 0;
    }


    /**
     * Reads getAdConfig() without a null check, so it assumes a config is set. Within this class
     * it is reached only through createSplashAd, after isAdEnabled() has confirmed one.
     */
    public static QfqTemplate.SplashOption getSplashOption() {
        QfqTemplate.SplashOption splashOption = null;
        if (AdManager.getInstance().getAdConfig().getTemplate() != null &&
                AdManager.getInstance().getAdConfig().getTemplate().getSplashOption() != null) {
            splashOption = AdManager.getInstance().getAdConfig().getTemplate().getSplashOption();
        }
        return splashOption;
    }

    public static app.ad.api.BannerAd createBannerAd(QfqAdSlot adSlot, final Activity activity) {
        if (activity == null) return null;

        if (!isAdEnabled()) {
            return null;
        }
        // Type code 2. Only gdt, csj and csj_un are handled here, so top_un, ks and official
        // channels get null.
        QfqAdInfo info = AdSelector.loadAd(adSlot.getAdCode(), 2);
        if (DeviceUtil.isValidAdInfo(info)) {
            if (info.getChannel().equals("gdt")) {
                return new GdtBannerAd(adSlot, info, activity);
            } else if (info.getChannel().equals("csj")) {
                return new BannerAdAdapter(adSlot, info, activity);
            } else if (info.getChannel().equals("csj_un")) {
                return new BannerAd(adSlot, info, activity);
            }
        }
        return null;
    }

    /**
     * Picks type-0 info and returns a feed loader for one of six channels.
     */
    public static FeedAdLoader createFeedAd(QfqAdSlot adSlot, final Activity activity) {

        if (activity == null) return null;
        if (!isAdEnabled()) {
            return null;
        }
        QfqAdInfo info = AdSelector.loadAd(adSlot.getAdCode(), 0);
        if (DeviceUtil.isValidAdInfo(info)) {
            if (info.getChannel().equals("gdt")) {
                return new NativeFeedAd(adSlot, info, activity);
            } else if (info.getChannel().equals("csj")) {
                return new FeedAdView(adSlot, info, activity);
            } else if (info.getChannel().equals("official")) {
                return new SelfFeedAdController(adSlot, info, activity);
            } else if (info.getChannel().equals("ks")) {
                return new FeedAd(adSlot, info, activity);
            } else if (info.getChannel().equals("csj_un")) {
                return new MediationNativeFeedAd(adSlot, info, activity);
            } else if (info.getChannel().equals("top_un")) {
                return new TopOnNativeFeedAd(adSlot, info, activity);
            }
        }
        return null;
    }

    /**
     * Shared by both reward creators. It skips the Activity and enabled checks and relies on its
     * callers for them, and it re-checks isValidAdInfo even though both callers already did.
     */
    public static DownloadAdLoader createRewardVideoAd(QfqAdInfo info, QfqAdSlot adSlot, String traceId, final Activity activity) {
        if (DeviceUtil.isValidAdInfo(info)) {
            if (info.getChannel().equals("csj")) {
                return new RewardVideoAd(adSlot, info, traceId, activity);
            } else if (info.getChannel().equals("gdt")) {
                return new MediationRewardVideoAd(adSlot, info, traceId, activity);
            } else if (info.getChannel().equals("official")) {
                return new KsRewardVideoAdAdapter(adSlot, info, traceId, activity);
            } else if (info.getChannel().equals("ks")) {
                return new RewardAd(adSlot, info, traceId, activity);
            } else if (info.getChannel().equals("csj_un")) {
                return new MediationRewardAdapter(adSlot, info, traceId, activity);
            } else if (info.getChannel().equals("top_un")) {
                return new TopOnRewardAd(adSlot, info, traceId, activity);
            }
        }
        return null;
    }


    /**
     * An empty ad code returns null before any selection. Otherwise info is picked for that code
     * under type code 4 and built with a null trace id.
     */
    public static DownloadAdLoader createRewardVideoAdForCode(QfqAdSlot adSlot,
                                                          String adCode,
                                                          final Activity activity) {
        if (activity == null) return null;
        if (!isAdEnabled()) {
            return null;
        }
        if (DeviceUtil.isEmpty(adCode)) {
            return null;
        }
        QfqAdInfo info = AdSelector.selectAdForPosition(adSlot.getAdCode(), adCode, 4);
        DownloadAdLoader ad = null;
        if (DeviceUtil.isValidAdInfo(info)) {
            ad = createRewardVideoAd(info, adSlot, null, activity);
        }
        return ad;
    }

    public static DownloadAdLoader createRewardVideoAdForSlot(QfqAdSlot adSlot, final Activity activity) {
        if (activity == null) return null;
        if (!isAdEnabled()) {
            return null;
        }
        QfqAdInfo info = AdSelector.loadAd(adSlot.getAdCode(), 4);
        DownloadAdLoader ad = null;
        if (DeviceUtil.isValidAdInfo(info)) {
            String traceId = null;
            // While PopupRouter reports the ad popup as unconfirmed, the trace id becomes whatever
            // AdSelector.pickOtherChannel returns for the chosen channel. Once confirmed, it stays
            // null.
            if (!PopupRouter.isAdPopConfirmed()) {
                traceId = AdSelector.pickOtherChannel(info.getChannel());
            }
            ad = createRewardVideoAd(info, adSlot, traceId, activity);
        }
        return ad;
    }


    /**
     * Builds a new ActivityAdLoader on every call; nothing is cached or shared between requesters.
     */
    public static Requester createRequester(Activity activity) {
        return new ActivityAdLoader(activity);
    }
}
