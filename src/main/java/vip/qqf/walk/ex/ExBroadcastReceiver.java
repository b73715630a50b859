/*
 * Receives a broadcast and, only for the "ACTION_WALK_TIME_UP" action, asks the shared
 * NoticeScheduler to show its notice if its conditions hold; a null intent or any other action
 * does nothing.
 */
package vip.qqf.walk.ex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notice.NoticeScheduler;

public class ExBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        placeholder(true, 685214870);
        if (intent != null) {
            String action = intent.getAction();
            if ("ACTION_WALK_TIME_UP".equals(action)) {
                // The application context is passed because it stays valid after this onReceive
                // call returns.
                NoticeScheduler.getInstance().noticeIfConditionMet(context.getApplicationContext());
            }
        }
    }

    /**
     * Has an empty body, so the call at the top of onReceive has no effect.
     */
    public static void placeholder(boolean flag, int code) {
    }
}
