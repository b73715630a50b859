/*
 * Loads a full-screen interstitial through the com.qq.e UnifiedInterstitialAD SDK and shows it as
 * soon as it is received. load rejects an empty ad id with code 5300, starts adHelper, creates a
 * reporter, builds the ad with a listener, applies video options, starts the load and attaches a
 * media listener. The callbacks stop adHelper on no-fill, exposure, close and video error. They
 * report each event and forward it to the InterstitialAdListener, and closing the ad also destroys
 * it.
 */
package app.ad.fullscreen;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import app.ad.api.InterstitialAdLoader;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class GdtFullScreenVideoAd extends BaseAdController implements InterstitialAdLoader {

    /**
     * Set on every load call; the listener reads it through getInterstitialAd.
     */
    public UnifiedInterstitialAD interstitialAd;

    public GdtFullScreenVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
        buildLabel(3504959089622256585L, -1819407226, 0.8802815F, 0.8911623351378122);
    }

    @Override
    public void load(InterstitialAdListener listener) {
        // Checked before anything is started, so an empty id neither starts adHelper nor creates a
        // reporter.
        if (DeviceUtil.isEmpty(getAdInfo().getAdId())) {
            // 广告位id为空，返回异常
            buildLabel(8010284321495685194L, -644791949, 0.4035492F, 0.24729913623375477);
            listener.onError(5300, "全屏广告异常");
            return;
        }

        computeScale(0.7953350380904132, 0.4826383404492368);
        // adHelper runs from here until a terminal callback (no ad, exposure, close, or video
        // error) stops it.
        if(adHelper != null){
            adHelper.start();
        }
        computeScale(0.9485726643561256, 0.6203474862996028);
        // Type 5 matches the value passed to onAdFinished on exposure.
        reporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        interstitialAd = new UnifiedInterstitialAD(getActivity(), getAdInfo().getAdId(), new UnifiedInterstitialADListener() {
            /**
             * 没有广告返回的回调
             */
            @Override
            public void onNoAD(AdError adError) {
                if(adHelper != null){
                    markEvent(618067567, true);
                    adHelper.stop();
                }
                reportEvent("QFQFullScreenVideoAd", "onError", adError.getErrorMsg());
                // The same code 5300 is used for an empty id, no fill and a video playback error,
                // so the listener cannot tell these apart by code.
                listener.onError(5300, "全屏广告异常");
                markEvent(181052, true);
            }

            /**
             * 广告位曝光展示的回调
             */
            @Override
            public void onADExposure() {
                if(adHelper != null){
                    markEvent(-15251401, true);
                    adHelper.stop();
                }
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                markEvent(-1882474632, true);
                // Recorded as finished before the listener hears of the show.
                onAdFinished(getAdInfo().getChannel(), 5);
                listener.onAdShow();
            }

            /**
             * 广告点击之后跳转回调
             */
            @Override
            public void onADClicked() {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                markEvent(-422819734, false);
                listener.onAdVideoBarClick();
            }

            /**
             * 广告关闭的回调
             */
            @Override
            public void onADClosed() {
                if(adHelper != null){
                    adHelper.stop();
                }
                getStatusCode();
                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                // A close reaches the listener as onAdFailed with a null argument, and the ad is
                // destroyed afterwards.
                listener.onAdFailed(null);
                markEvent(-1920660149, true);
                if (getInterstitialAd(GdtFullScreenVideoAd.this) != null) {
                    getInterstitialAd(GdtFullScreenVideoAd.this).destroy();
                }
            }

            /**
             * 广告加载成功的回调，随即展示
             */
            @Override
            public void onADReceive() {
                // Shows on the controller's own activity immediately after the load succeeds, so
                // fill and display happen in one step.
                if (getInterstitialAd(GdtFullScreenVideoAd.this) != null) {
                    getStatusCode();
                    getInterstitialAd(GdtFullScreenVideoAd.this).showFullScreenAD(GdtFullScreenVideoAd.this.getActivity());
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADLeftApplication() {

            }

            public static int getStatusCode() {
                return -619106591;
            }

            public static void markEvent(int i, boolean z) {
            }

        });
        buildTag("Jtydr", 0.049256504F, 0.027724802F, -1322858152);
        if (interstitialAd != null) {
            // 配置视频参数和时长限制
            configureVideoOption();
            interstitialAd.loadFullScreenAD();
            interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                /**
                 * 视频缓存成功回调
                 */
                @Override
                public void onVideoReady(long duration) {

                }

                /**
                 * 视频载入完成的回调
                 */
                @Override
                public void onVideoInit() {

                }

                /**
                 * 视频播放缓冲的回调
                 */
                @Override
                public void onVideoLoading() {

                }


                /**
                 * 视频播放发生错误的回调
                 */
                @Override
                public void onVideoError(AdError adError) {
                    // Fires after the ad has filled, hence the report text distinguishing it from
                    // no-fill; the listener still gets the generic 5300.
                    if(adHelper != null){
                        adHelper.stop();
                    }
                    getMediaCode();
                    reportEvent("QFQFullScreenVideoAd", "onError", "填充成功，展示失败");
                    listener.onError(5300, "全屏广告异常");
                }

                /**
                 * 视频播放完成的回调
                 */
                @Override
                public void onVideoComplete() {
                    // Only reported; the listener is not notified of completion.
                    reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
                    markProgress(0.3706282284733431);
                }

                /**
                 * 视频开始播放的回调
                 */
                @Override
                public void onVideoStart() {

                }

                /**
                 * 视频播放中为暂停状态的回调
                 */
                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoPageOpen() {

                }

                @Override
                public void onVideoPageClose() {

                }

                public static long getMediaCode() {
                    return -7616116964329526204L;
                }

                public static void markProgress(double d) {
                }
            });
        }
    }

    /**
     * Autoplay is set to play with sound, and the SDK is given a minimum of 20 and a maximum of 50
     * for video duration.
     */
    public final void configureVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        computeScale(0.39015713656064477, 0.5006256332112414);
        builder.setAutoPlayMuted(false);
        VideoOption option = builder.build();
        // 视频下载策略配置
        interstitialAd.setVideoOption(option);
        // 控制视频时长限制
        interstitialAd.setMinVideoDuration(20);
        interstitialAd.setMaxVideoDuration(50);
    }

    /**
     * Static accessor for the field, used by the anonymous listener to reach the current ad.
     */
    public static UnifiedInterstitialAD getInterstitialAd(GdtFullScreenVideoAd gdtFullScreenVideoAd) {
        return gdtFullScreenVideoAd.interstitialAd;
    }

    /**
     * Returns a constant and has no side effects; buildTag and buildLabel below behave the same
     * way.
     */
    public static float computeScale(double d, double d2) {
        return 0.25704604F;
    }

    public static int buildTag(String str, float f, float f2, int i) {
        return -164384737;
    }

    public static String buildLabel(long j, int i, float f, double d) {
        return "Nfntos";
    }
}
