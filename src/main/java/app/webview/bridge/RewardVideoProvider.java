/*
 * Implements RewardAdProvider by launching QfqRewardVideoActivity. showRewardVideo puts the ad
 * info and slot id into the intent's extras. setAdListener stores the listener in a public static
 * field that every instance shares, so each call replaces the previous listener.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ran9.ys9.ahvhkq.tool.activity.QfqRewardVideoActivity;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;

public class RewardVideoProvider implements RewardAdProvider {

    public static RewardAdListener listener;

    @Override
    public void showRewardVideo(final Activity activity, String slotId, QfqAdInfo qfqAdInfo) {
        Intent intent = new Intent();
        tag();
        Bundle bundle = new Bundle();
        // The receiving activity must read the keys "adInfo" and "code". QfqAdInfo has to be
        // Serializable for putSerializable to accept it.
        bundle.putSerializable("adInfo", qfqAdInfo);
        bundle.putString("code", slotId);
        intent.putExtras(bundle);
        prepare();
        intent.setClass(activity, QfqRewardVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setAdListener(RewardAdListener listener1) {
        listener = listener1;
        track(0.22731063791026662, -2464440969324261821L, false, true);
    }

    public static void prepare() {
    }

    public static void track(double i,  long s, boolean i1, boolean e) {

    }

    public static String tag() {
        return "Qolreiyua";
    }

}
