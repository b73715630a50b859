/*
 * Starts WeChat login through the OpenSDK, sharing one IWXAPI that getApi creates and caches.
 */
package wechat.auth;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.sdk.util.ToastUtils;

public class WxAuthHelper {

    public static IWXAPI api;

    public static IWXAPI getApi(Context act, String shareKey) {
        // The API is cached only when WeChat is installed. Otherwise a toast is shown and null is
        // returned, and the next call tries again. Once cached, a later shareKey is only
        // re-registered by login, not used to create a new API.
        if (api == null) {
            IWXAPI created = WXAPIFactory.createWXAPI(act, shareKey, true);
            if (created.isWXAppInstalled()) {
                api = created;
                created.registerApp(shareKey);
            } else {
                ToastUtils.showDefaultToast(act, "没有安装微信");
                return null;
            }
        }
        return api;
    }

    public static void login(Context act, String shareKey) {
        IWXAPI api = getApi(act, shareKey);
        if (api != null){
            api.registerApp(shareKey);
            SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope; the state is "sendAuth_" plus the package name, which
            // WeChat returns with the authorization response.
            req.scope = "snsapi_userinfo";
            req.state = "sendAuth_" + act.getPackageName();
            api.sendReq(req);
        }
    }
}
