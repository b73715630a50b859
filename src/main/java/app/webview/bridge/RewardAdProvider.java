/*
 * Contract for showing a reward video ad. A caller registers a RewardAdListener through
 * setAdListener and asks for an ad for a slot with showRewardVideo. The listener then hears of
 * errors, display, clicks, closing, video completion, reward verification and skips.
 */
package app.webview.bridge;

import android.app.Activity;

import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;

public interface RewardAdProvider {
    void showRewardVideo(Activity activity, String slotId, QfqAdInfo qfqAdInfo);


    void setAdListener(RewardAdListener listener);


    /**
     * 封装的广告效果监听
     */
    public interface RewardAdListener {
        /**
         * 广告请求发生错误时的回调
         */
        void onError(int code, String msg);

        /**
         * 广告展现时
         */
        void onAdShow();

        /**
         * 广告被点击时
         */
        void onAdClicked();


        /**
         * 广告关闭时
         */
        void onAdClose();

        /**
         * 视频播放到最后的时候
         */
        void onVideoComplete();

        /**
         * 奖励发放
         */
        void onRewardVerify(String msg);

        void onRewardSkip(String msg);
    }
}
