/*
 * Declares a chained builder: each add method takes an ad id and a ResultListener and returns a
 * Requester for further calls; the listener reports success, or failure with an int code and
 * message.
 */
package app.ad.api;

public interface Requester {
    Requester addSlot(String adId, ResultListener resultListener);

    Requester addBanner(String adId, ResultListener resultListener);

    Requester addFeed(String adId, ResultListener resultListener);

    Requester addSplash(String adId, ResultListener resultListener);

    Requester addReward(String adId, ResultListener resultListener);
   /**
     * 广告预加载结果监听器
     * <p>功能说明：
     * <ul>
     *     <li>通知广告预加载成功事件</li>
     *     <li>反馈广告预加载失败错误</li>
     *     <li>提供具体错误代码和描述</li>
     * </ul>
     */
    interface ResultListener {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }
}
