package track.ad.reward.video.monitor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import lib.adapter.sdk.core.AdapterRegistry;
import lib.widget.loading.core.LoadingStatus;

/**
 * Loading indicator of a video ad: shown over the activity from the load until the ad shows,
 * fails or closes. The view comes from the loading adapter set in AdapterRegistry.
 */
public class RewardAdMonitor {
    private final Activity activity;
    private View loadingView;

    public RewardAdMonitor(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (loadingView != null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        LoadingStatus.Adapter adapter = AdapterRegistry.getAdapter();
        if (content != null && adapter != null) {
            loadingView = adapter.getView(new LoadingStatus.RewardAdMonitor(activity, null), null, 1);
            content.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void reset() {
        stop();
        start();
    }

    public void stop() {
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    public void release() {
        stop();
    }

    public void track() {
        stop();
    }
}
