/*
 * Declares a loader that fills a given ViewGroup and reports back through a BannerAdListener whose
 * callbacks are marked main-thread; onError carries an int code and a message.
 */
package app.ad.api;

import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface BannerAdLoader {
    void load(ViewGroup viewGroup, @NonNull BannerAdListener bannerAdListener);

    /**
     * 横幅广告生命周期监听器
     * <p>功能说明：
     * <ul>
     *     <li>横幅广告展示回调</li>
     *     <li>广告事件处理（点击/关闭/错误）</li>
     * </ul>
     */
    interface BannerAdListener {
        @MainThread
        void onAdShow();

        @MainThread
        void onDismiss();

        @MainThread
        void onAdClicked();

        @MainThread
        void onError(int code, String msg);
    }
}
