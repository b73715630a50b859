/*
 * Listens for the screen turning on or the device being unlocked, and on either action asks the
 * shared NoticeScheduler to show its notice if its conditions hold; other actions and a null
 * intent are ignored.
 */
package vip.qqf.walk.ex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notice.NoticeScheduler;

public class ExScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        scale(false, "Mqktdtqqc", true, 0.30592984F);
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        scale(false, "Ycjwvkqe", true, 0.9149367F);
        // Both actions trigger the same check, so the scheduler may be asked twice when a
        // screen-on is followed by an unlock.
        if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            NoticeScheduler.getInstance().noticeIfConditionMet(context.getApplicationContext());
        }
    }

    /**
     * Ignores its arguments and returns a fixed value, so the calls in onReceive change nothing.
     */
    public static float scale(boolean flag, String text, boolean flag2, float ratio) {
        return 0.63117516F;
    }
}
