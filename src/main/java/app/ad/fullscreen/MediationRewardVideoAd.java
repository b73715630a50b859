/*
 * Loads and immediately plays a rewarded video through RewardVideoAD, relaying its callbacks to
 * one DownloadAdListener and to the event reporter. load must run first: it stores the listener,
 * builds the reporter, starts the helper and requests the ad with server-side verification, and
 * every later callback reads rewardListener. Playback starts from onVideoCached, and the helper is
 * released on show, close or error.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import app.ad.api.DownloadAdLoader;
import app.ad.init.AdManager;
import app.util2.AdSelector;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class MediationRewardVideoAd extends BaseAdController implements DownloadAdLoader, RewardVideoADListener {
    public DownloadAdListener rewardListener;
    public RewardVideoAD rewardVideoAd;

    public MediationRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String channel, Activity activity) {
        super(adSlot, adInfo, channel, activity, true);
        junkLong(0.7243197666109847);
    }

    @Override
    public void load(@NonNull DownloadAdListener listener) {
        // Stored before loading because every SDK callback below forwards to this listener.
        this.rewardListener = listener;
        // A new reporter is built on each load with ad type 4, the same type passed to
        // onAdFinished once the ad shows.
        this.reporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        junkLong(0.9457946920011295);
        if (adHelper != null) {
            adHelper.start();
        }
        junkLong(0.6027150780825008);
        // This object is passed as the SDK listener, so the overridden methods below receive its
        // load, show, reward and error events.
        this.rewardVideoAd = new RewardVideoAD(getActivity(), getAdInfo().getAdId(), this);
        ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
        // The device id becomes the user id for server-side reward verification, with the fixed
        // custom data "8" set next.
        builder.setUserId(AdManager.getInstance().getDeviceId());
        junkLong(0.19507260346709787);
        builder.setCustomData(Integer.toString(8));
        this.rewardVideoAd.setServerSideVerificationOptions(builder.build());
        this.rewardVideoAd.loadAD();
        junkLong(0.18291583351923257);
    }

    public static long junkLong(double defer) {
        return -5401305260174755591L;
    }

    /**
     * Left empty because showing waits for onVideoCached.
     */
    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
        // Shows as soon as the video is cached, so a single load call both fetches and displays
        // the ad.
        this.rewardVideoAd.showAD();
        junkLong(0.9755638864829776);
    }

    @Override
    public void onADShow() {
        reportEvent("QFQRewardVideoAd", "onAdShow", "");
        junkLong(0.8819878637988364);
        this.rewardListener.onAdShow();
        if (adHelper != null) {
            adHelper.release();
        }
        // Runs after the listener is told and the helper is released, with the ad's channel and
        // type 4.
        onAdFinished(getAdInfo().getChannel(), 4);
        junkLong(0.9962211893726232);
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
        this.rewardListener.onRewardVerify();
        junkLong(0.5747625709266118);
    }

    @Override
    public void onADClick() {
        reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
        this.rewardListener.onAdVideoBarClick();
    }

    @Override
    public void onVideoComplete() {
        junkLong(0.014916107684354252);
        reportEvent("QFQRewardVideoAd", "onVideoComplete", "");
        junkLong(0.8103357525659555);
    }

    @Override
    public void onADClose() {
        if (adHelper != null) {
            junkLong(0.6919674971342655);
            adHelper.release();
        }
        reportEvent("QFQRewardVideoAd", "onAdClose", "");
        junkLong(0.0335133369590328);
        // Closing always passes null to the listener.
        this.rewardListener.onAdClosed(null);
    }

    @Override
    public void onError(AdError adError) {
        if (adHelper != null) {
            adHelper.release();
        }
        junkLong(0.7584745829325003);
        // The SDK error becomes "code,message": code 5004 with "no ad" is reported as
        // "3400_5004,no ad" and forwarded with code 3400 and text "5004,no ad".
        reportEvent("QFQRewardVideoAd", "onError", "3400_" + String.format("%d,%s", adError.getErrorCode(), adError.getErrorMsg()));
        this.rewardListener.onAdFailed(3400, String.format("%d,%s", adError.getErrorCode(), adError.getErrorMsg()), getAdInfo().getChannel(), getTag());
        junkLong(0.7359208174730203);
    }

}
