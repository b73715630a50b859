/*
 * Handles the user's dislike choice on an express ad by emptying its container; show and cancel
 * callbacks do nothing.
 */
package app.ad.fullscreen;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class AdDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressAdLoadListener loadListener;

    public AdDislikeListener(ExpressAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Clearing the shared container removes the rendered ad view along with anything else
        // placed in it.
        loadListener.group.removeAllViews();
    }

    @Override
    public void onCancel() {

    }
}
