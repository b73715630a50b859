package app.ad.api;

import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

/**
 * 信息流广告加载器 - 处理信息流广告的加载和生命周期管理
 * <p>功能说明：
 * <ul>
 *     <li>加载信息流广告资源</li>
 *     <li>管理广告生命周期</li>
 *     <li>处理广告事件监听</li>
 *     <li>提供资源释放功能</li>
 * </ul>
 * @see FeedAdLoader.FeedAdListener 广告事件监听接口
 */
public interface FeedAdLoader {
    /**
     * The listener must be non-null. Call release when the ad is no longer needed.
     */
    void load2(ViewGroup viewGroup, @NonNull FeedAdListener feedAdListener);

    /**
     * 释放广告资源
     */
    void release();

    /**
     * 信息流广告生命周期监听器
     * <p>功能说明：
     * <ul>
     *     <li>广告展示通知</li>
     *     <li>广告点击通知</li>
     *     <li>错误处理</li>
     * </ul>
     */
    interface FeedAdListener {
        /**
         * All three feed callbacks are marked for the main thread.
         */
        @MainThread
        void onAdShow();

        @MainThread
        void onAdClicked();

        @MainThread
        void onError(int code, String msg);
    }
}
