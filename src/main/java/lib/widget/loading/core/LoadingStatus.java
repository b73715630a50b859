package lib.widget.loading.core;

import android.content.Context;
import android.view.View;

/**
 * Global loading-status views: an Adapter makes the view for a status (2 = loaded) of a holder.
 */
public class LoadingStatus {

    public interface Adapter {
        View getView(RewardAdMonitor holder, View convertView, int status);
    }

    public static class RewardAdMonitor {
        public final Context context;
        public final Runnable callback;

        public RewardAdMonitor(Context context, Runnable callback) {
            this.context = context;
            this.callback = callback;
        }

        public Context getContext() {
            return context;
        }

        public Runnable getCallback() {
            return callback;
        }
    }
}
