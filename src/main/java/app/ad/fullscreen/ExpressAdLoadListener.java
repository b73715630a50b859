/*
 * Receives the express-ad load result, attaches dislike, interaction and, for download ads,
 * download listeners to the first returned ad, then starts rendering; the render outcome arrives
 * in ExpressInteractionListener. Its three fields are the shared state through which the other
 * listeners and tasks in this package reach the view, the caller's listener and the container.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.api.FeedAdLoader;

public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    public final FeedAdLoader.FeedAdListener listener;
    public final ViewGroup group;
    public final FeedAdView feedAdView;

    public ExpressAdLoadListener(FeedAdView feedAdView, FeedAdLoader.FeedAdListener feedAdListener, ViewGroup group) {
        this.feedAdView = feedAdView;
        this.listener = feedAdListener;
        this.group = group;
    }

    @Override
    public void onError(int code, String msg) {
        // The SDK's code and message are only reported; the caller receives code 2000 with a fixed
        // message instead.
        feedAdView.reportEvent("QFQFeedAd", "onError", msg);
        listener.onError(2000, "信息流异常");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if(list != null && list.size() > 0) {
            feedAdView.expressAd = list.get(0);
            // The container's context is cast to Activity, so the group must belong to an Activity
            // or this throws ClassCastException.
            feedAdView.expressAd.setDislikeCallback((Activity) group.getContext(), new AdDislikeListener(this));
            // All listeners are attached before render so that the render result reaches
            // ExpressInteractionListener.
            feedAdView.expressAd.setExpressInteractionListener(new ExpressInteractionListener(this));
            if(feedAdView.expressAd.getInteractionType() == 4) {
                //设置下载监听
                feedAdView.expressAd.setDownloadListener(new AdDownloadListener(this));
            }
            //调用render开始渲染广告
            feedAdView.expressAd.render();
        } else {
            feedAdView.reportEvent("QFQFeedAd", "onError", "信息流异常");
            listener.onError(2000, "信息流异常");
        }
    }
}
