/*
 * Loads and shows one native feed ad through the com.qq.e ad SDK, in one of two modes picked by
 * the ad info's render type. In the self-rendered mode the ad data is bound into an inflated
 * layout; in the template mode the SDK's ready-made view is added to the caller's container. load2
 * picks the mode. loadUnifiedAd inflates the layout and stores its views in fields that
 * bindAndShow, fillAdViews and resizePicture later fill, while loadExpressAd adds and renders the
 * returned view. Show, click and error callbacks from either mode are reported as events and
 * passed to the FeedAdListener, and release destroys whichever ad object was kept.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import app.ad.api.FeedAdLoader;
import app.ad.api.FeedAdLoader.FeedAdListener;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import app.util2.ImageLoader;
import com.adhost.sdk.R;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ui.binder.AdViewBinder;

/**
 * 优量汇的信息流广告
 */
public class NativeFeedAd extends BaseAdController implements FeedAdLoader {

    public AdViewBinder adViewHolder; // 广告布局的视图绑定
    public NativeExpressAD expressAd; // 模板渲染广告
    public NativeAdContainer adContainer; // 广告容器View
    /**
     * Platform id from AdSelector; an empty value makes load2 fail before any request is made.
     */
    public String adSource;
    /**
     * First ad of the self-rendered load, kept so that release can destroy it.
     */
    public NativeUnifiedADData nativeAdData;
    public RelativeLayout adInfoContainer; // 广告信息外面容器View，用户点击注册
    public ImageView posterImage; // 海报
    public NativeUnifiedAD unifiedAd; // 自渲染广告
    public MediaView mediaView; // 视频view
    private NativeExpressADView expressAdView; // 已展示的模板广告View

    public NativeFeedAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);
    }

    @Override
    public void load2(ViewGroup container, @NonNull FeedAdListener listener) {
        // An empty platform id ends the load with error 3000. Otherwise render type 0 takes the
        // self-rendered path and 1 the template path; any other render type returns without
        // calling the listener at all.
        adSource = AdSelector.getPlatformId("gdt");
        if (!DeviceUtil.isEmpty(adSource)) {
            reporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
            if (getAdInfo().getRenderType() == 0) {
                loadUnifiedAd(container, listener);
            } else if ((getAdInfo().getRenderType() == 1)) {
                loadExpressAd(container, listener);
            }
        } else {
            listener.onError(3000, "广告平台出错");
        }
    }

    // 自渲染信息流
    public final void loadUnifiedAd(ViewGroup container, FeedAdListener listener) {
        unifiedAd = new NativeUnifiedAD(getActivity(), getAdInfo().getAdId(),
                new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> adList) {
                        // Only the first ad of the list is used. A null or empty list calls no
                        // listener method and leaves the unfilled layout in the container.
                        if (adList != null && adList.size() > 0) {
                            nativeAdData = adList.get(0);
                            bindAndShow(nativeAdData, listener);
                        }
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        reportEvent("QFQFeedAd", "onError", error.getErrorMsg());
                        listener.onError(3000, "信息流异常");
                    }
                });

        unifiedAd.setMinVideoDuration(5); // 视频最低5s
        unifiedAd.setMaxVideoDuration(40); // 视频最长40s
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(1);
        // 创建自定义模板
        View adLayout = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_gdt_ad_layout, null);
        // The view fields are assigned before loadData so that bindAndShow, reached from
        // onADLoaded, finds them set. The layout is inflated without a parent and added to the
        // container whether or not an ad comes back.
        mediaView = adLayout.findViewById(R.id.gdt_media_view);
        posterImage = adLayout.findViewById(R.id.img_poster);
        adContainer = adLayout.findViewById(R.id.native_ad_container);
        adInfoContainer = adLayout.findViewById(R.id.ad_info_container);
        LinearLayout threeImgContainer = adLayout.findViewById(R.id.native_3img_ad_container);
        adViewHolder = new AdViewBinder(adLayout.findViewById(R.id.qfq_gdt_root));

        // Asks for a single ad.
        unifiedAd.loadData(1);
        container.addView(adLayout);
    }

    // 模板渲染信息流
    public final void loadExpressAd(ViewGroup container, FeedAdListener listener) {
        // getAdSize gives the template full parent width and a height wrapped to its content.
        expressAd = new NativeExpressAD(getActivity(), getAdSize(), getAdInfo().getAdId(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        reportEvent("QFQFeedAd", "onError", adError.getErrorMsg());
                        listener.onError(3000, "信息流异常");
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        if (adList != null && adList.size() > 0) {
                            // 只展示一条
                            NativeExpressADView nativeExpressADView = adList.get(0);
                            // The first view is kept in expressAdView so release can destroy it,
                            // then attached and rendered. The show is only reported once
                            // onRenderSuccess fires, and a failed render becomes error 3000.
                            expressAdView = nativeExpressADView;
                            container.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        reportEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                        listener.onError(3000, "信息流异常");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        reportEvent("QFQFeedAd", "onAdShow", "");
                        listener.onAdShow();
                        // A successful render counts as the show: the event is reported, the
                        // listener is told, and onAdFinished is called with the channel.
                        onAdFinished(getAdInfo().getChannel(), 0);
                    }


                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        reportEvent("QFQFeedAd", "onAdClicked", "");
                        listener.onAdClicked();
                    }

                    // Exposure, close, leave-app and overlay callbacks are ignored in template
                    // mode, since the show is taken from onRenderSuccess instead.
                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                });

        expressAd.loadAD(1);
    }

    /**
     * Destroys the self-rendered ad data and the template ad view. This does nothing if no ad was loaded.
     */
    @Override
    public void release() {
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    public final ADSize getAdSize() {
        return new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    // 绑定并展示广告
    public final void bindAndShow(final NativeUnifiedADData adData, final FeedAdListener listener) {
        // fillAdViews must run first, because for pattern type 2 it makes posterImage visible, and
        // the branch below then hides it in favour of mediaView.
        fillAdViews(adData);
        // A one-element array lets both anonymous listeners set the shared flag. Whichever of
        // onVideoStart or onADExposed comes first calls listener.onAdShow, and the other does not.
        final boolean[] showReported = {false};
        // adInfoContainer is always a click view. Types 1, 3 and 4 add one more view below, and
        // type 2 adds none.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adInfoContainer);
        if (adData.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            // 绑定广告数据
            adData.bindAdToView(getActivity(), adContainer, null, clickViews);
            // 绑定视频播放
            NativeADMediaListener meidaListener = new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int duration) {
                    reportEvent("QFQFeedAd", "onVideoLoad", "");
                }

                @Override
                public void onVideoStart() {
                    reportEvent("QFQFeedAd", "onVideoAdStartPlay", "");
                    // onAdShow also fires from onADExposed; only the first of the two reaches the
                    // listener.
                    if (!showReported[0]) {
                        showReported[0] = true;
                        listener.onAdShow();
                    }
                }

                @Override
                public void onVideoPause() {
                    reportEvent("QFQFeedAd", "onVideoAdPaused", "");
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoCompleted() {
                    reportEvent("QFQFeedAd", "onVideoAdComplete", "");
                }

                @Override
                public void onVideoError(AdError error) {
                    reportEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                }

                @Override
                public void onVideoClicked() {
                    reportEvent("QFQFeedAd", "onAdClicked", "");
                    listener.onAdClicked();
                }

                @Override
                public void onVideoResume() {
                }
            };

            // Video plays in mediaView with the settings from buildVideoOption. Load, start,
            // pause, completion and error are reported, but only start and click reach the
            // listener; onVideoError does not call listener.onError.
            adData.bindMediaView(mediaView, buildVideoOption(), meidaListener);

        } else {
            if (adData.getAdPatternType() != 1
                    && adData.getAdPatternType() != 4) {
                // Types other than 1, 2 and 4 add the three-image container of the ad layout.
                clickViews.add(adContainer.findViewById(R.id.native_3img_ad_container));
                adData.bindAdToView(getActivity(), adContainer, null, clickViews);
            } else {
                // Types 1 and 4 make the poster clickable and size the container to the picture's
                // aspect ratio before binding.
                clickViews.add(posterImage);
                resizePicture(adContainer, adData.getPictureHeight(), adData.getPictureWidth());
                adData.bindAdToView(getActivity(), adContainer, null, clickViews); // 绑定广告数据
            }
        }
        // 处理曝光、点击和错误事件
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                reportEvent("QFQFeedAd", "onAdShow", "");
                if (!showReported[0]) {
                    showReported[0] = true;
                    listener.onAdShow();
                }
                // Unlike onAdShow, onAdFinished is called on every exposure callback, not only the
                // first.
                onAdFinished(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onADClicked() {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onADError(AdError adError) {
                // SDK errors after binding are reported with their message and surface to the
                // listener as code 3000.
                reportEvent("QFQFeedAd", "onError", adError.getErrorMsg());
                listener.onError(3000, "信息流异常");
            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }

    /**
     * Video starts muted in the feed and plays with sound on the detail page. It shows a cover
     * image and a progress bar, allows the detail page, and gives the user no playback controls.
     */
    public final VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        return builder.build();
    }

    // 填充广告内容
    public final void fillAdViews(NativeUnifiedADData adData) {
        // Pattern types outside 1 to 4 fill nothing here, yet bindAndShow still binds them with
        // the three-image container as a click view.
        switch (adData.getAdPatternType()) {
            case 1: // 大图
            case 2: // 视频
                // Case 2 also loads the poster image; bindAndShow hides it afterwards and shows
                // the video view.
                posterImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getActivity(), posterImage, adData.getImgUrl());
                adViewHolder.select(R.id.text_desc);
                adViewHolder.bindText(adData.getDesc());
                break;
            case 3: // 三图
                // This case reads indices 0 to 2 of getImgList, so the list must hold at least
                // three images. Each bind call fills the view chosen by the select call just
                // before it.
                adViewHolder.select(R.id.img_1);
                adViewHolder.bindImage(adData.getImgList().get(0), false, true);
                adViewHolder.select(R.id.img_2);
                adViewHolder.bindImage(adData.getImgList().get(1), false, true);
                adViewHolder.select(R.id.img_3);
                adViewHolder.bindImage(adData.getImgList().get(2), false, true);
                adViewHolder.select(R.id.native_3img_title);
                adViewHolder.bindText(adData.getTitle());
                adViewHolder.select(R.id.native_3img_desc);
                adViewHolder.bindText(adData.getDesc());
                break;
            case 4: // 海报
                adViewHolder.select(R.id.img_poster);
                adViewHolder.bindPoster();
                adViewHolder.select(R.id.text_desc);
                adViewHolder.bindText(adData.getDesc());
                break;
        }

    }

    public final void resizePicture(View root, int height, int width) {
        // Resizing is skipped unless both sizes are positive, which also avoids dividing by zero.
        // For example, a slot width of 1080 and a 1280x720 picture give 1080 * (720 / 1280) =
        // 607.5, truncated to 607.
        if (height > 0 && width > 0) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // The width always comes from the slot, not from the picture or the current layout.
            params.width = adSlot.getAdWidth();
            // The float cast keeps the ratio fractional; with integer division, 720 / 1280 would
            // be 0 and the height would collapse.
            int maxHeight = (int) (params.width * ((float) height / width));
            params.height = maxHeight;
            root.setLayoutParams(params);
        }
    }
}
