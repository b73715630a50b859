/*
 * Loads native feed ads through the mediation SDK, with an AdCache doing the queueing and this
 * controller supplying its AdCache.AdDelegate hooks. load2 and setListener wait for the SDK config
 * when needed, then enqueue this controller with a feed listener or a bind listener in the cache.
 * loadAdAsync fetches one ad and remembers which loader produced it; showAd records the ad as
 * shown, binds click, show and render listeners and renders it. A successful render replaces the
 * container's contents with the express view, and a dislike selection empties the container.
 * release destroys the shown ads with their loaders and forgets them, leaving other entries in
 * place.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.api.AdListenerSetter;
import app.ad.api.FeedAdLoader;
import app.ad.listener.AdBindListener;
import app.ad.init.AdManager;
import app.util2.DensityUtils;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class MediationNativeFeedAd extends BaseAdController implements FeedAdLoader, AdListenerSetter, AdCache.AdDelegate<GMNativeAd, FeedAdLoader.FeedAdListener> {
   public AdCache adLoader;
   public ViewGroup container;
   /**
    * Maps each delivered ad to its loader; entries leave only in release, and only for ads that
    * were shown.
    */
   private final Map<GMNativeAd, GMUnifiedNativeAd> unifiedAds = new HashMap<>();
   /**
    * Ads handed to showAd since the last release; release destroys exactly these.
    */
   private final List<GMNativeAd> shownAds = new ArrayList<>();

   public MediationNativeFeedAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
      super(slot, adInfo, activity, false);
      this.reporter = QfqEventReporter.create(slot, 0, this.getAdInfo());
      // A null ad id is passed to the cache as an empty string.
      this.adLoader = new AdCache(this.getAdInfo().getChannel(), 0, null == this.getAdInfo().getAdId() ? "" : this.getAdInfo().getAdId());
   }

   @Override
   public void load2(ViewGroup group, @NonNull final FeedAdLoader.FeedAdListener listener) {
      // Stored before enqueueing because the render and dislike callbacks write into it.
      this.container = group;
      if (!GMMediationAdSdk.configLoadSuccess()) {
         GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
               // Unregistering makes the enqueue happen once; inside the callback, this refers to
               // the callback, not the controller.
               GMMediationAdSdk.unregisterConfigCallback(this);
               MediationNativeFeedAd.this.adLoader.enqueueDelegate(MediationNativeFeedAd.this, listener);
            }
         });
      } else {
         this.adLoader.enqueueDelegate(this, listener);
      }

   }

   @Override
   public void loadAdAsync(final AdCache.AdLoadCallback<GMNativeAd> callback) {
      final GMUnifiedNativeAd nativeAd = new GMUnifiedNativeAd(this.getActivity(), this.getAdInfo().getAdId());
      // Width comes from the slot's ad width through DensityUtils.dp2px with height 0, and
      // setAdCount(1) asks for one ad.
      GMAdSlotNative adSlotNative = (new GMAdSlotNative.Builder()).setAdStyleType(1).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setImageAdSize(DensityUtils.dp2px(this.getActivity(), this.adSlot.getAdWidth()), 0)
              .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1).setAdCount(1).build();
      nativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
         @Override
         public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
            // Only the first ad is kept; an empty list yields error 11000, and a null callback
            // drops the outcome in either case.
            if (ads != null && ads.size() > 0) {
               List<GMAdEcpmInfo> ecpmList = nativeAd.getMultiBiddingEcpm();
               if (ecpmList != null && ecpmList.size() > 0) {
                  GMAdEcpmInfo ecpmInfo = ecpmList.get(0);
                  MediationNativeFeedAd.this.reporter.ecpm(ecpmInfo.getPreEcpm()).codeId(ecpmInfo.getAdNetworkRitId()).extValue("csj_un");
               }

               // The loader is mapped before the callback so release can find it even if the ad is
               // shown inside that callback.
               MediationNativeFeedAd.this.unifiedAds.put(ads.get(0), nativeAd);
               if (callback != null) {
                  callback.onAdLoaded(MediationNativeFeedAd.this.getAdInfo().getAdId(), ads.get(0));
                  return;
               }
            } else if (callback != null) {
               callback.onAdError(11000, "没广告返回");
               return;
            }

         }

         @Override
         public void onAdLoadedFail(@NonNull AdError error) {
            // For example, error code 20001 with message "x" becomes "onAdLoadedFail,20001,x".
            String message = String.format("onAdLoadedFail,%d,%s", error.code, error.message);
            if (callback != null) {
               callback.onAdError(11000, message);
            }

         }
      });
   }

   @Override
   public void onLoadError(int code, String message, FeedAdLoader.FeedAdListener listener) {
      this.reportEvent("QFQFeedAd", "onError", message);
      if (listener != null) {
         listener.onError(code, message);
      }

   }

   @Override
   public void release() {
      // Only the ads shown here and their loaders: a load still running, or an ad that waits in
      // the shared AdCache for the next screen, is left alone.
      for (GMNativeAd ad : this.shownAds) {
         ad.destroy();
         // Removing the entry keeps a later release from destroying the same loader again.
         GMUnifiedNativeAd unifiedAd = this.unifiedAds.remove(ad);
         if (unifiedAd != null) {
            unifiedAd.destroy();
         }
      }
      this.shownAds.clear();
   }

   @Override
   public void setListener(@NonNull AdBindListener bindListener) {

      // 判断穿山甲 SDK 是否初始化
      boolean isInit = GMMediationAdSdk.configLoadSuccess();
      // Same config wait as load2, but the cache gets a bind listener instead of a feed listener.
      if (!isInit) {
         GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
               GMMediationAdSdk.unregisterConfigCallback(this);
               MediationNativeFeedAd.this.adLoader.enqueueListener(MediationNativeFeedAd.this, bindListener);
            }
         });
      } else {
         this.adLoader.enqueueListener(this, bindListener);
      }
   }

   @Override
   public void showAd(GMNativeAd ad, FeedAdLoader.FeedAdListener listener) {
      // Recorded before rendering, so release destroys the ad even if rendering never finishes.
      this.shownAds.add(ad);
      this.bindListeners(ad, listener);
      ad.render();
   }

   public final void bindListeners(final GMNativeAd ad, final FeedAdLoader.FeedAdListener listener) {
      ad.setNativeAdListener(new GMNativeExpressAdListener() {
         @Override
         public void onAdClick() {
            MediationNativeFeedAd.this.reportEvent("QFQFeedAd", "onAdClicked", "");
            if (listener != null) {
               listener.onAdClicked();
            }

         }

         @Override
         public void onAdShow() {
            // As with the banner, the platform name is added only when non-empty, while the eCPM
            // is recorded for any platform id above 0.
            if (ad.getAdNetworkPlatformId() > 0) {
               String platform = DeviceUtil.getAdPlatformName(ad.getAdNetworkPlatformId());
               if (!DeviceUtil.isEmpty(platform)) {
                  MediationNativeFeedAd.this.reporter.platform(platform).codeId(ad.getAdNetworkRitId()).extValue("csj_un");
               }

               MediationNativeFeedAd.this.reporter.ecpm(ad.getPreEcpm());
            }

            MediationNativeFeedAd.this.reportEvent("QFQFeedAd", "onAdShow", "");
            if (listener != null) {
               listener.onAdShow();
            }

         }

         @Override
         public void onRenderFail(View view, String message, int code) {
            String errorMessage = String.format("onRenderFail,%d,%s", code, message);
            // Code and message are folded into the text, e.g. code 5 with "x" gives
            // "onRenderFail,5,x", and the listener always gets 11000.
            MediationNativeFeedAd.this.onLoadError(11000, errorMessage, listener);
         }

         @Override
         public void onRenderSuccess(float width, float height) {
            // The express view replaces whatever the container held, including an earlier ad's
            // view.
            if (ad != null && ad.getExpressView() != null) {
               MediationNativeFeedAd.this.container.removeAllViews();
               MediationNativeFeedAd.this.container.addView(ad.getExpressView());
            }

         }
      });
      // Only ads offering dislike get this; a selection empties the container while the ad itself
      // waits for release.
      if (ad.hasDislike()) {
         ad.setDislikeCallback(this.getActivity(), new TTDislikeCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onSelected(int position, String value) {
               if (MediationNativeFeedAd.this.container != null) {
                  MediationNativeFeedAd.this.container.removeAllViews();
               }

            }

            @Override
            public void onShow() {
            }
         });
      }

   }
}
