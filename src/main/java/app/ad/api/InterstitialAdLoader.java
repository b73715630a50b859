package app.ad.api;

/**
 * 插屏广告加载器 - 处理插屏广告的加载和展示
 * <p>功能说明：
 * <ul>
 *     <li>加载插屏广告资源</li>
 *     <li>管理插屏广告生命周期</li>
 *     <li>处理广告交互事件（点击/跳过）</li>
 *     <li>支持错误处理和状态监听</li>
 * </ul>
 *
 * @see InterstitialAdListener 广告状态监听回调
 */
public interface InterstitialAdLoader {
    /**
     * Load takes only the listener; the slot and activity are fixed by createInterstitialAd.
     */
    void load(InterstitialAdListener listener);

    /**
     * 插屏广告状态监听器 - 处理广告生命周期事件
     * <p>功能说明：
     * <ul>
     *     <li>广告加载结果回调</li>
     *     <li>广告展示事件通知</li>
     *     <li>用户交互行为反馈</li>
     *     <li>广告错误处理</li>
     * </ul>
     */
    interface InterstitialAdListener {
        /**
         * Failure is split between onAdFailed, which has a message only, and onError, which has a
         * code; handle both.
         */
        void onAdFailed(String msg);

        void onAdShow();

        void onError(int code, String msg);

        void onAdVideoBarClick();

        void onSkippedVideo();
    }
}
