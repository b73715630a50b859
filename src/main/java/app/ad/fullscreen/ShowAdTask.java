/*
 * Performs the delayed express show on the UI thread with the same steps as the immediate branch
 * of ExpressInteractionListener.onRenderSuccess: replace the container's content with the rendered
 * view, report and announce the show, then call onAdFinished.
 */
package app.ad.fullscreen;

public class ShowAdTask implements Runnable {
    public final DelayedShowTask delayedTask;

    public ShowAdTask(DelayedShowTask delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public void run() {
        delayedTask.interactionListener.loadListener.group.removeAllViews();
        delayedTask.interactionListener.loadListener.group.addView(delayedTask.adView);
        delayedTask.interactionListener.loadListener.feedAdView.reportEvent("QFQFeedAd", "onAdShow", "");
        delayedTask.interactionListener.loadListener.listener.onAdShow();
        delayedTask.interactionListener.loadListener.feedAdView.onAdFinished(delayedTask.interactionListener.loadListener.feedAdView.getAdInfo().getChannel(), 0);
    }
}
