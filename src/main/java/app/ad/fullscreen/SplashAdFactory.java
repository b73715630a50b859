/*
 * Implements AdFactory by passing each request straight to a static AdLoaderFactory method, with
 * the caller's slot and activity.
 */
package app.ad.fullscreen;

import android.app.Activity;

import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

import app.ad.api.AdFactory;
import app.ad.api.BannerAd;
import app.ad.api.BannerAdLoader;
import app.ad.api.DownloadAdLoader;
import app.ad.api.FeedAdLoader;
import app.ad.api.InterstitialAdLoader;
import app.ad.api.Requester;
import app.ad.api.SplashAdLoader;
import app.ad.loader.AdLoaderFactory;

/**
 * 广告工厂生成器
 */

public class SplashAdFactory implements AdFactory {

    /**
     * Each method hands off to AdLoaderFactory: feed loaders come from createFeedAd and banner
     * loaders from createInteractionAd.
     */
    @Override
    public DownloadAdLoader createDownloadAd(QfqAdSlot adSlot, Activity act) {
        // Builds a reward video loader from the slot alone, without an ad id or tag.
        return AdLoaderFactory.createRewardVideoAdForSlot(adSlot, act);
    }

    @Override
    public Requester createRequester(Activity act) {
        return AdLoaderFactory.createRequester(act);
    }

    @Override
    public FeedAdLoader createFeedAd(QfqAdSlot adSlot, Activity act) {
        return AdLoaderFactory.createFeedAd(adSlot, act);
    }

    @Override
    public BannerAdLoader createBannerAd(QfqAdSlot adSlot, Activity act) {
        return AdLoaderFactory.createInteractionAd(adSlot, act);
    }

    @Override
    public SplashAdLoader createSplashAd(QfqAdSlot adSlot, String adId, Activity act) {
        // This method and createDownloadAdWithTag set param 1 on the caller's slot object before
        // delegating. The other methods pass the slot through unchanged.
        adSlot.setParam(1);
        return AdLoaderFactory.createSplashAdForCode(adSlot, adId, act);
    }

    @Override
    public InterstitialAdLoader createInterstitialAd(QfqAdSlot adSlot, Activity act) {
        return AdLoaderFactory.createInterstitialAd(adSlot, act);
    }

    @Override
    public SplashAdLoader createSplashAdWithTimeout(QfqAdSlot adSlot, Activity act) {
        // Takes no ad id and goes through AdLoaderFactory.createSplashAd rather than
        // createSplashAdForCode.
        return AdLoaderFactory.createSplashAd(adSlot, act);
    }

    @Override
    public BannerAd createAdLoader(QfqAdSlot adSlot, Activity act) {
        // Returns a BannerAd built by AdLoaderFactory.createBannerAd, which is a different call
        // from the one createBannerAd uses.
        return AdLoaderFactory.createBannerAd(adSlot, act);
    }

    @Override
    public DownloadAdLoader createDownloadAdWithTag(QfqAdSlot adSlot, String tag, String adId, Activity act) {
        adSlot.setParam(1);
        logStep(true,"Tfgrjtw",0.4527293374860094);
        // The tag becomes the slot's error channel before the reward video loader is built for the
        // given ad id.
        adSlot.setErrChannel(tag);
        return AdLoaderFactory.createRewardVideoAdForCode(adSlot, adId, act);
    }

    // 返回固定值，无其他作用
    public static float logStep(boolean flag, String step, double value) {
        return 0.7400198F;
    }
}
