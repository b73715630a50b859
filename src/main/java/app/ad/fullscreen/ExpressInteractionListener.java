/*
 * Reacts to clicks and render results of an express ad: a failed render is reported and passed on
 * as error 2000, a successful one is either inserted into the container at once or, when the
 * container's tag carries a delay setting, scheduled through DelayedShowTask.
 */
package app.ad.fullscreen;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ran9.ys9.ahvhkq.tool.activity.pop.QfqPopSpeModel;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final ExpressAdLoadListener loadListener;

    public ExpressInteractionListener(ExpressAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        loadListener.feedAdView.reportEvent("QFQFeedAd", "onAdClicked", "");
        loadListener.listener.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        loadListener.feedAdView.reportEvent("QFQFeedAd", "onRenderFail", "填充成功，展示失败");
        loadListener.listener.onError(2000, "信息流异常");
    }

    @Override
    public void onRenderSuccess(View adView, float width, float height) {
        // The container's tag picks the path; a null tag shows the ad immediately, and a tag of
        // any other type would throw ClassCastException.
        QfqPopSpeModel special = (QfqPopSpeModel)loadListener.group.getTag();
        // The delay is scaled by 1000 before posting, so a delay of 3 posts the task with 3000.
        if(special != null) {
            //有延迟配置时延迟展示
            loadListener.feedAdView.helper.postDelayed(new DelayedShowTask(this, adView), special.delay * 1000);
        } else {
            loadListener.group.removeAllViews();
            loadListener.group.addView(adView);
            loadListener.feedAdView.reportEvent("QFQFeedAd", "onAdShow", "");
            loadListener.listener.onAdShow();
            loadListener.feedAdView.onAdFinished(loadListener.feedAdView.getAdInfo().getChannel(), 0);
        }
    }
}
