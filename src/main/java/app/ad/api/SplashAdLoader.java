package app.ad.api;

import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

/**
 * 开屏广告加载器 - 处理开屏广告的加载与展示
 * <p>功能说明：
 * <ul>
 *     <li>加载开屏广告资源</li>
 *     <li>管理开屏广告生命周期</li>
 *     <li>处理广告交互事件</li>
 * </ul>
 *
 * @see SplashAdListener 广告事件监听
 */
public interface SplashAdLoader {
    void load(ViewGroup skipView,
              @NonNull SplashAdListener splashAdListener,
              boolean mDownloadAdTips);

    /**
     * 开屏广告监听器 - 处理广告交互事件
     * <p>功能说明：
     * <ul>
     *     <li>广告错误回调</li>
     *     <li>广告展示事件通知</li>
     *     <li>广告点击行为反馈</li>
     *     <li>广告关闭/超时处理</li>
     * </ul>
     */
    interface SplashAdListener {
        @MainThread
        void onAdShow();

        @MainThread
        void onDismiss();

        @MainThread
        void onAdClicked();

       void onTimeout();

        /**
         * Only the splash error also carries the ad slot id.
         */
        @MainThread
        void onError(int code, String msg, String adSlotId);
    }
}
