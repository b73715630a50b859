package app.ad.api;

import android.app.Activity;

import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

/**
 * 广告工厂 - 创建各类广告加载器
 */
public interface AdFactory {

     /**
     * 创建广告请求构建器
     * <p>功能说明：
     * <ul>
     *     <li>提供广告请求的链式配置</li>
     *     <li>返回Requester用于构建广告请求</li>
     * </ul>
     */
    Requester createRequester(Activity activity);

    /**
     * 创建横幅广告
     * <p>功能说明：
     * <ul>
     *     <li>加载横幅广告资源</li>
     * </ul>
     */
    BannerAdLoader createBannerAd(QfqAdSlot adSlot, Activity context);

    /**
     * 创建开屏广告
     * <p>功能说明：
     * <ul>
     *     <li>加载开屏广告资源</li>
     *     <li>管理开屏广告生命周期</li>
     * </ul>
     */
    SplashAdLoader createSplashAd(QfqAdSlot adSlot, String baseUrl, Activity context);

    /**
     * 创建下载广告（附带两个字符串参数）
     * <p>功能说明：
     * <ul>
     *     <li>加载广告资源</li>
     *     <li>管理广告生命周期</li>
     * </ul>
     */
    @SuppressWarnings("UnusedReturnValue")
    DownloadAdLoader createDownloadAdWithTag(QfqAdSlot adSlot, String downloadTips, String title, Activity activity);

    /**
     * 创建开屏广告
     * <p>功能说明：
     * <ul>
     *     <li>加载开屏广告资源</li>
     *     <li>管理开屏广告生命周期</li>
     * </ul>
     */
    @SuppressWarnings("UnusedReturnValue")
    SplashAdLoader createSplashAdWithTimeout(QfqAdSlot adSlot, Activity context);

    /**
     * 创建插屏广告
     * <p>功能说明：
     * <ul>
     *     <li>加载插屏广告资源</li>
     * </ul>
     */
    @SuppressWarnings("UnusedReturnValue")
    InterstitialAdLoader createInterstitialAd(QfqAdSlot adSlot, Activity activity);

    /**
     * 创建信息流广告
     * <p>功能说明：
     * <ul>
     *     <li>加载信息流广告资源</li>
     *     <li>管理信息流广告生命周期</li>
     * </ul>
     */
    @SuppressWarnings("UnusedReturnValue")
    FeedAdLoader createFeedAd(QfqAdSlot adSlot, Activity context);

    /**
     * 创建广告
     * <p>功能说明：
     * <ul>
     *     <li>加载广告资源</li>
     *     <li>管理广告生命周期</li>
     * </ul>
     */
    BannerAd createAdLoader(QfqAdSlot adSlot, Activity activity);

    /**
     * 创建下载广告
     * <p>功能说明：
     * <ul>
     *     <li>加载下载广告资源</li>
     *     <li>管理广告生命周期</li>
     * </ul>
     */
    DownloadAdLoader createDownloadAd(QfqAdSlot adSlot, Activity hostActivity);
}
