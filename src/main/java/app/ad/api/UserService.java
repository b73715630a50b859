package app.ad.api;

import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.model.QfqUserInfo;

/**
 * 用户服务 - 处理用户相关操作的统一接口
 * <p>
 * <b>功能特性:</b>
 * <ul>
 *   <li>用户登录与认证</li>
 *   <li>用户信息管理</li>
 *   <li>异步操作支持</li>
 *   <li>监听器机制</li>
 * </ul>
 *
 * @see QfqUserInfo 用户信息模型
 * @see UserService.UserInfoCallback 异步回调接口
 */
@SuppressWarnings("unused")
public interface UserService {

    /**
     * Returns user info directly, unlike fetchUserInfo and submitUserData, which report through
     * callbacks.
     */
    QfqUserInfo getUserInfo();

    /**
     * 执行用户登录
     * <p>
     * 需要提供用户标识和认证令牌。
     *
     * @param uid   用户唯一标识符
     * @param token 用户认证令牌
     */
    void login(String uid, String token);

    void addUserListener(UserInfoCallback userInfoCallback);

    /**
     * The result comes through ActionCallback as an action identifier and a string, not as a
     * QfqUserInfo.
     */
    void fetchUserInfo(ActionCallback actionCallback);

    /**
     * The callback is passed per call here, separate from listeners added with addUserListener.
     */
    void submitUserData(String deviceId, JSONObject jsonObject, UserInfoCallback callback);

    /**
     * 操作结果回调接口
     */
    interface ActionCallback {
        /**
         * 操作结果回调
         *
         * @param action 操作类型标识
         * @param result 操作结果数据
         */
        void onResult(String action, String result);
    }

    /**
     * 用户信息异步回调接口
     * <p>
     * 支持异步返回用户信息和错误状态。
     */
    interface UserInfoCallback {
        /**
         * 成功获取用户信息回调
         *
         * @param qfqUserInfo 用户信息对象
         * @param uid         用户唯一标识符
         */
        void onSuccess(QfqUserInfo qfqUserInfo, String uid);

        /**
         * 获取用户信息失败回调
         *
         * @param error 错误信息
         */
        void onFailure(String error);
    }

}
