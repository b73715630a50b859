package track.ad.reward.video.monitor;

import android.app.Activity;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading indicator of a video ad: shown over the activity from the load until the ad shows,
 * fails or closes.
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
        if (content != null) {
            FrameLayout overlay = new FrameLayout(activity);
            overlay.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView = overlay;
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
