/*
 * Runs a reward dialog in four steps: it shows a feed ad when created, plays a reward video when
 * the open action fires, and on success asks the withdraw server for a wallet award for that ad
 * code. A non-null award raises the static CLICK_COUNT and shows a floating packet with the coin
 * amount. When that packet is done, the dialog fetches A/B config to decide whether a full-screen
 * video plays before it closes. Because CLICK_COUNT is static, the count carries over between
 * dialog instances in the same process.
 */
package ran4.px4.qdquwbilhaw.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ran4.px4.qdquwbilhaw.ab.ABTestConfig;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.storage.QfqRewardModel;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import ran4.px4.qdquwbilhaw.ab.ABTestManager;
import app.sdk.util.ToastUtils;
import app.withdraw.WithdrawManager;

/**
 * 钱包红包弹窗
 */
public class QfqWalletPacketDialog extends QfqBasePackageDialog {

    // 领取奖励的次数，用于决定何时展示全屏视频广告
    public static int CLICK_COUNT = 0;
    /**
     * Post-increment returns the count from before the increase: with CLICK_COUNT at 3 this
     * returns 3 and leaves 4.
     */
    public static int incrementClickCount() {
        return CLICK_COUNT++;
    }

    private void finishDialog(boolean result, String result2) {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, QfqWalletPacketDialog.class);
        // A non-Activity context needs NEW_TASK to start an activity; NO_ANIMATION is added in
        // every case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示Feed广告
        showFeedAd("video_get_feed");
    }

    /**
     * 展示激励视频广告，成功后请求钱包奖励
     */
    @Override
    public void onOpenClicked() {
        // The award request runs only when the ad callback reports success; otherwise nothing is
        // requested and the dialog stays open.
        loadRewardAd("video_get_reward", (success, adCode) -> {
            if (success) {
                requestWalletAward(adCode);
            }
        });
    }

    /**
     * 请求钱包奖励
     */
    public final void requestWalletAward(String adcode) {
        QfqHttpUtil request = QfqHttpUtil.getOf(
                WithdrawManager.getBaseUrl(),
                "api/hong-bao-withdraw/my-wallet-award"

        );
        request.addParam("adcode", adcode);
        request.execute(new QfqHttpUtil.ResponseCallback<QfqRewardModel>(QfqRewardModel.class) {
            @Override
            public void onSuccess(QfqRewardModel data) {
                super.onSuccess(data);
                // A null award leaves the counter unchanged, shows no floating packet and keeps
                // the dialog open.
                if(data == null) {
                    return;
                }
                // The count rises before the packet shows, so handleBonusConfig sees a total that
                // includes this award.
                incrementClickCount();
                showFloatPacket("video_get_feed", data.coin, text -> startBonusCheck(QfqWalletPacketDialog.this));
            }

            @Override
            public void onError2(String msg) {
                super.onError2(msg);
                // Empty error messages are dropped without a toast.
                if(!TextUtils.isEmpty(msg)){
                    ToastUtils.showDefaultToast(QfqWalletPacketDialog.this, msg);
                }
            }
        });
    }

    public static void startBonusCheck(QfqWalletPacketDialog dialog) {
        dialog.loadBonusConfig();
    }

    public final void loadBonusConfig() {
        // Config is fetched again on every check, and handleBonusConfig runs from the callback.
        ABTestManager.fetchConfig(config -> handleBonusConfig(config));
    }

    private void handleBonusConfig(ABTestConfig config) {
        if (config == null) {
            finish();
            return;
        }
        int maxPacketTimes = config.getMaxPacketTimes();
        // A zero or negative interval closes the dialog, which also keeps the modulo below from
        // dividing by zero.
        if (maxPacketTimes <= 0) {
            finish();
            return;
        }
        // 领取次数达到配置的间隔时展示全屏视频广告
        if (CLICK_COUNT % maxPacketTimes == 0) {
            QfqAdLoaderUtil.loadFullScreenVideoDefault(this, "home_bonus_fullscreen", (success, message) -> {
                // The dialog closes when the full-screen ad reports back, whether it succeeded or
                // not.
                finishDialog(success, message);
            });
        } else {
            finish();
        }
    }

}
