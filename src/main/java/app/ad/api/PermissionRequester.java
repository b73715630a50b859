package app.ad.api;

import android.app.Activity;

/**
 * 权限请求统一接口
 */
public interface PermissionRequester {
    /**
     * 权限结果回调
     */
    interface PermissionCallback {
        /**
         * The status arrives as a string together with the permission identifier that was
         * requested.
         */
        void onResult(String permission, String status);
        void onCancelled();
    }

    /**
     * 请求权限
     * @param activity 权限请求上下文
     * @param requestCode 请求码
     * @param permission 权限标识
     * @param callback 回调函数
     */
    void requestPermission(Activity activity, int requestCode, String permission, PermissionCallback callback);

    /**
     * 释放资源
     */
    void release();
}
