/*
 * Activity that runs a reward flow: a feed ad on creation, a reward ad when the packet is opened,
 * then a GET request that grants coins for the ad code. A successful award is shown through
 * showFloatPacket and, once its callback fires, marks rewarded and finishes; a failed ad result or
 * request just finishes, with a toast for a non-empty error. The caller's callback is held in a
 * static field set by start and cleared by finish and onDestroy.
 */
package ran4.px4.qdquwbilhaw.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ran4.px4.qdquwbilhaw.reward.QfqBasePackageDialog;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.storage.QfqRewardModel;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import app.sdk.util.ToastUtils;

public class QfqFloatPackageDialog extends QfqBasePackageDialog {

    /**
     * Static, so only the most recent start caller is kept; a second start replaces it.
     */
    public static RewardListener listener;
    public boolean rewarded;

    public static void start(Context context, RewardListener callback) {
        Intent intent = new Intent(context, QfqFloatPackageDialog.class);
        listener = callback;
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFeedAd("home_envelope_feed");
    }

    @Override
    public void onDestroy() {
        if (listener != null) {
            listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void releaseResources() {
        // Reports only while a listener is set and the activity is not finishing; once finish()
        // clears the listener nothing is reported.
        if (listener != null && !isFinishing()) {
            listener.onResult(rewarded);
        }
    }

    @Override
    public void onOpenClicked() {
        // A false ad result closes the dialog without calling the server.
        loadRewardAd("home_envelope_reward", (result, adCode) -> {
            if (result) {
                requestAward(adCode);
            } else {
                finish();
            }
        });
    }

    public final void requestAward(String reward) {
        QfqHttpUtil httpUtil = QfqHttpUtil.newGet();
        httpUtil.setBaseUrl(getBaseUrl());
        httpUtil.setPath("api/hong-bao-withdraw/award-float-hong-bao");
        httpUtil.addParam("adcode", reward);
        httpUtil.execute(new QfqHttpUtil.ResponseCallback<QfqRewardModel>(QfqRewardModel.class) {

            @Override
            public void onSuccess(QfqRewardModel data) {
                super.onSuccess(data);
                // A null body leaves the activity open with rewarded still false.
                if (data != null) {
                    showFloatPacket("home_envelope_feed", data.coin, coinName -> {
                        rewarded = true;
                        QfqFloatPackageDialog.this.finish();
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showDefaultToast(QfqFloatPackageDialog.this, errorMessage);
                }
                QfqFloatPackageDialog.this.finish();
            }
        });
    }

    /**
     * Picks the beta or production host from the manager's config.
     */
    public final String getBaseUrl() {
        if (QfqManager.getInstance().getConfig().isBeta()) {
            return "http://beta.service.example/";
        }
        return "https://service.example/";
    }

    public interface RewardListener {
        void onResult(boolean rewarded);
    }
}
