/*
 * Runs when the configured show delay expires and hands the actual insertion of the rendered ad to
 * ShowAdTask on the activity's UI thread.
 */
package app.ad.fullscreen;

import android.view.View;

public class DelayedShowTask implements Runnable {

    public final ExpressInteractionListener interactionListener;
    public final View adView;

    public DelayedShowTask(ExpressInteractionListener interactionListener, View adView) {
        this.interactionListener = interactionListener;
        this.adView = adView;
    }

    @Override
    public void run() {
        interactionListener.loadListener.feedAdView.getActivity().runOnUiThread(new ShowAdTask(this));
    }
}
