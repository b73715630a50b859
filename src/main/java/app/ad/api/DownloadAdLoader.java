/*
 * Declares a loader started with one non-null DownloadAdListener, which receives show, download,
 * install, reward, skip, click, close and failure events; only onAdFailed and onAdClosed are
 * marked main-thread, and both pass an id string.
 */
package app.ad.api;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface DownloadAdLoader {
    void load(@NonNull DownloadAdListener resultListener);

    /**
     * 下载广告生命周期监听器 - 处理激励视频的生命周期事件
     * <p>功能说明：
     * <ul>
     *     <li>广告展示事件通知</li>
     *     <li>用户交互行为反馈</li>
     *     <li>奖励发放回调</li>
     *     <li>广告关闭事件处理</li>
     * </ul>
     */
    interface DownloadAdListener {
        void onAdShow();

        void onDownloadFinished();

        void onInstalled();

        void onRewardVerify();

        @MainThread
        void onAdFailed(int errCode, String message, String rewardType, String id);

        @MainThread
        void onAdClosed(String id);

        void onSkippedVideo();

        void onAdError(int errCode, String message);

        void onAdVideoBarClick();
    }
}
