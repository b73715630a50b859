package app.ad.api;

import androidx.annotation.NonNull;

import app.ad.listener.AdBindListener;

/**
 * 广告监听器设置接口
 *
 * @see AdBindListener 对应的回调接口定义
 */
public interface AdListenerSetter {
    /**
     * 设置广告监听器
     *
     * @param listener 广告监听器实例
     */
    void setListener(@NonNull AdBindListener listener);
}
