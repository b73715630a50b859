/*
 * Loads one feed ad from the ad SDK into a caller-supplied container, choosing by the ad info's
 * render type between a self-rendered path, which inflates a layout per image mode and binds it
 * for interaction here, and an express path, which hands the SDK's ready view to
 * ExpressAdLoadListener and its helpers. Both paths report lifecycle events through reportEvent
 * and end a successful show with listener.onAdShow followed by onAdFinished. The ad native, the
 * loaded ads and the delay handler are public fields so those listener classes can reach them.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import app.ad.api.FeedAdLoader;
import app.ad.init.AdManager;
import app.ad.loader.DelayedTaskHandler;
import app.util2.DensityUtils;
import app.util2.ImageLoader;
import ran9.ys9.ahvhkq.R;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class FeedAdView extends BaseAdController implements FeedAdLoader {
    /**
     * Created on the first load2 and reused by later loads.
     */
    public TTAdNative adNative;
    /**
     * Set by ExpressAdLoadListener from the first loaded ad; release destroys it.
     */
    public TTNativeExpressAd expressAd;
    /**
     * The self-rendered ad currently bound, taken from the first item of the feed result.
     */
    public TTFeedAd feedAd;
    /**
     * Schedules the delayed express show used by ExpressInteractionListener when the container has
     * a delay setting.
     */
    public DelayedTaskHandler helper = new DelayedTaskHandler();


    public FeedAdView(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void load2(ViewGroup group, @NonNull final FeedAdListener listener) {
        // Without the SDK's manager nothing can be loaded, so the caller gets code 2000 at once
        // and no reporter is created.
        if (null == AdManager.getInstance().getAdManager()) {
            //广告SDK未初始化时直接报错
            listener.onError(2000, "广告平台出错");
            return;
        }

        if(adNative == null) {
            adNative = AdManager.getInstance().getAdManager().createAdNative(getActivity());
        }

        // A new reporter is built on each load from the current slot and ad info.
        reporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        // Render type 0 takes the self-rendered path and 1 the express path; any other value
        // starts no load and calls no listener callback.
        if(getAdInfo().getRenderType() == 0) {
            loadFeedAd(group,  listener);
        }

        else if(getAdInfo().getRenderType() == 1 ) {
            loadExpressAd(group,  listener);
        }
    }

    /**
     * 加载自渲染广告
     */
    private void loadFeedAd( final ViewGroup group, final FeedAdListener listener) {
        // The slot asks for a single ad, which is why only the first list item is used below.
        AdSlot adslot = buildAdSlot(adSlot, getAdInfo().getAdId());
        adNative.loadFeedAd(adslot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Unlike the express path, the SDK's own code and message are passed to the
                // caller.
                reportEvent("QFQFeedAd", "onError", msg);
                listener.onError(code, msg);
            }

            @Override
            public void onFeedAdLoad(final List<TTFeedAd> list) {
                if (list != null && list.size() > 0) {
                    feedAd = list.get(0);
                    // The image mode selects the layout; modes other than 2, 3, 4 and 5 add
                    // nothing to the group.
                    int mode = feedAd.getImageMode();
                    if(mode == 2 || mode == 3) { //大图
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_pic, null);
                        TextView tvTitle =  (TextView)view.findViewById(R.id.tv_listitem_ad_title);
                        TextView tvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
                        ImageView ivPic = view.findViewById(R.id.iv_listitem_image);
                        ImageView ivLogo = view.findViewById(R.id.adDefaultIcon);
                        setViewHeightByWidth(ivPic);
                        // The item is appended to group without clearing it first.
                        group.addView(view);
                        tvTitle.setText(feedAd.getTitle());
                        tvDesc.setText(feedAd.getDescription());
                        ivLogo.setImageBitmap(feedAd.getAdLogo());
                        List<TTImage> images = feedAd.getImageList();
                        // Only the first image is shown, and only if it exists and reports itself
                        // valid.
                        if (null != images && !images.isEmpty()) {
                            TTImage image = images.get(0);
                            if (image != null && image.isValid()) {
                                ImageLoader.loadImage(getActivity(), ivPic, image.getImageUrl());
                            }
                        }
                        // Binding makes the whole item clickable; the show callback it installs is
                        // what reports onAdShow for this path.
                        bindAdView(view, feedAd, listener);
                    } else if(mode == 5) { //视频
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_video, null);
                        TextView tvTitle =  (TextView)view.findViewById(R.id.tv_listitem_ad_title);
                        TextView tvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
                        FrameLayout ivPic = view.findViewById(R.id.iv_listitem_video);
                        ImageView ivLogo = view.findViewById(R.id.adDefaultIcon);
                        setViewHeightByWidth(ivPic);
                        group.addView(view);
                        tvTitle.setText(feedAd.getTitle());
                        tvDesc.setText(feedAd.getDescription());
                        ivLogo.setImageBitmap(feedAd.getAdLogo());
                        // Video events are only reported and never reach the caller's listener; a
                        // video error is reported under onError even though the fill succeeded.
                        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                reportEvent("QFQFeedAd", "onVideoLoad", "");
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                reportEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                reportEvent("QFQFeedAd", "onVideoAdStartPlay", "");
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                reportEvent("QFQFeedAd", "onVideoAdPaused", "");
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                reportEvent("QFQFeedAd", "onVideoAdContinuePlay", "");
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {

                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                reportEvent("QFQFeedAd", "onVideoAdComplete", "");
                            }
                        });
                        if(view != null) {
                            // The SDK supplies the video player view; it is added only when it has
                            // no parent, since Android refuses to add a view that already has one,
                            // and the frame is emptied first so only the player remains.
                            View v = feedAd.getAdView();
                            if(v != null && v.getParent() == null) {
                                ivPic.removeAllViews();
                                ivPic.addView(v);
                            }
                        }
                        bindAdView(view, feedAd, listener);
                    } else if(mode == 4) { //三张图
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_group_pic, null);
                        group.addView(view);
                        TextView tvTitle =  (TextView)view.findViewById(R.id.tv_listitem_ad_title);
                        TextView tvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
                        ImageView ivPic1 = view.findViewById(R.id.iv_listitem_image1);
                        ImageView ivPic2 = view.findViewById(R.id.iv_listitem_image2);
                        ImageView ivPic3 = view.findViewById(R.id.iv_listitem_image3);
                        ImageView ivLogo = view.findViewById(R.id.adDefaultIcon);
                        LinearLayout layoutImages = view.findViewById(R.id.layout_image_group);
                        tvTitle.setText(feedAd.getTitle());
                        tvDesc.setText(feedAd.getDescription());
                        ivLogo.setImageBitmap(feedAd.getAdLogo());
                        // The three pictures are loaded only when at least three images came back;
                        // with fewer, none is loaded.
                        if(feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                            TTImage image1 = feedAd.getImageList().get(0);
                            TTImage image2 = feedAd.getImageList().get(1);
                            TTImage image3 = feedAd.getImageList().get(2);
                            if(image1 != null && image1.isValid()) {
                                ImageLoader.loadImage(getActivity(), ivPic1, image1.getImageUrl());
                            }
                            if(image2 != null && image2.isValid()) {
                                ImageLoader.loadImage(getActivity(), ivPic2, image2.getImageUrl());
                            }
                            if(image3 != null && image3.isValid()) {
                                ImageLoader.loadImage(getActivity(), ivPic3, image3.getImageUrl());
                            }
                        }

                        // The whole image row, not each picture, gets the slot width and ratio
                        // height.
                        setViewHeightByWidth(layoutImages);
                        bindAdView(view, feedAd, listener);
                    }
                } else {
                    reportEvent("QFQFeedAd", "onError", "解析错误");
                }
            }
        });
    }

    /**
     * Gives the view the slot width and a height at a 1.78 width-to-height ratio, truncated: width
     * 1080 gives 1080 / 1.78 = 606.7, stored as 606. The view must already have layout params,
     * which views inside an inflated layout carry.
     */
    private void setViewHeightByWidth(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = adSlot.getAdWidth();
        params.height = (int)(params.width / 1.78);
        v.setLayoutParams(params);
    }

    /**
     * Registers the item root both as the clickable and the creative view list, so a touch
     * anywhere on the item counts; v must be a ViewGroup because of the cast.
     */
    private void bindAdView(View v, final TTNativeAd bindView, final FeedAdLoader.FeedAdListener listener) {
        final List<View> views = new ArrayList<View>();
        views.add(v);
        bindView.registerViewForInteraction((ViewGroup) v, views, views, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // A click is reported and forwarded only when the SDK passes the ad; creative
                // clicks are reported but not forwarded.
                if (ad != null) {
                    reportEvent("QFQFeedAd", "onAdClicked", "");
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                reportEvent("QFQFeedAd", "onAdCreativeClick", "");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                reportEvent("QFQFeedAd", "onAdShow", "");
                listener.onAdShow();
                FeedAdView.this.onAdFinished(getAdInfo().getChannel(), 0);
            }
        });

        //下载类广告
        if (bindView.getInteractionType() == 4) {
            // The SDK needs an Activity for download ads, so the current one is handed over.
            bindView.setActivityForDownloadApp(getActivity());
        }
    }

    @Override
    public void release() {
        // Only the express ad is destroyed here; calling release before any express load does
        // nothing.
        if(expressAd != null) {
            expressAd.destroy();
        }
    }

    private void loadExpressAd(final ViewGroup group, final FeedAdListener listener) {
        AdSlot adslot = buildAdSlot(adSlot, getAdInfo().getAdId());
        adNative.loadNativeExpressAd(adslot, new ExpressAdLoadListener(this, listener, group));
    }


    private AdSlot buildAdSlot(QfqAdSlot adSlot, String codeId) {
        AdSlot.Builder builder = new AdSlot.Builder();
        // Both paths request exactly one ad with fixed image size and deep-link support; the
        // download type is 0 when the pop-confirm setting is 0 and 1 for any other value.
        builder.setCodeId(codeId).
                setAdCount(1).
                setImageAcceptedSize(640, 320). //设置信息流图片的大小
                setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1).
                setSupportDeepLink(true);
        // Express ads need an accepted view size: the slot width is converted from px to dp and a
        // height of 0 is passed.
        if(getAdInfo().getRenderType() == 1) {
            return builder.setExpressViewAcceptedSize(DensityUtils.pxToDp(getActivity(), adSlot.getAdWidth()), 0).build();
        } else {
            return builder.build();
        }
    }


}
