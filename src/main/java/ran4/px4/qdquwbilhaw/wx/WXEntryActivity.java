/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the current intent to the IWXAPI,
 * which calls back onReq or onResp. onResp branches on the response type. Login codes are
 * exchanged over HTTP for user info, which is stored before QfqManager.autoLogin is called. Share
 * outcomes go out as a local broadcast. Another type re-fetches the user, reports the WeChat bind
 * state and restarts the app's task. Each onReq and onResp path finishes the activity. Login
 * failures are both reported through JsonBuilder stats and marked on QfqManager.
 */
package ran4.px4.qdquwbilhaw.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import vipc.util.SpUtils;
import app.json.JsonBuilder;

import app.sdk.util.ToastUtils;
import app.usercenter.UserInfo;
import app.usercenter.ApiUrls;
import wechat.auth.WxAuthHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logStage(false);
        // handleIntent dispatches to onReq or onResp. If getApi returns null, nothing is
        // dispatched.
        IWXAPI handler = WxAuthHelper.getApi(this, QfqManager.getInstance().getWeChatAppId(this));
        // Without an API instance the intent is ignored and the activity stays open.
        if (handler != null) {
            handler.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logStage(false);
        // Replacing the stored intent makes getIntent return the new one; otherwise the response
        // from the first launch would be handled again.
        setIntent(intent);
        IWXAPI handler = WxAuthHelper.getApi(this, QfqManager.getInstance().getWeChatAppId(this));
        if (handler != null) {
            handler.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not processed; the screen just closes.
        finish();
        logStage(true);
    }

    @Override
    public void onResp(BaseResp resp) {
        String errStr;
        String result = "rsp type:" + resp.getType() + " rsp errCode:" + resp.errCode + " rsp msg:" + resp.errStr;
        logStage(true);
        // Every branch returns, and so does every inner case under type 1, so control never falls
        // through into the next type.
        switch (resp.getType()) {
            case 1:
                getStubCode(-2025897459);
                switch (resp.errCode) {
                    // An errCode of -4 takes the rejection path and -2 the cancel path. Each
                    // records a stat, marks init failed, toasts its message and finishes.
                    case -4:
                        onLoginRejected();
                        logStage(false);
                        errStr = "登陆被拒绝";
                        logStage(false);
                        if (!TextUtils.isEmpty(errStr)) {
                            ToastUtils.showDefaultToast(getApplicationContext(), errStr);
                        }
                        finish();
                        checkFlag(-6759281992720763918L, false, 0.4806346704014621);
                        return;
                    case -2:
                        onLoginCancelled();
                        logStage(true);
                        errStr = "登陆取消";
                        logStage(false);
                        if (!TextUtils.isEmpty(errStr)) {
                            ToastUtils.showDefaultToast(getApplicationContext(), errStr);
                        }
                        finish();
                        checkFlag(-6759281992720763918L, false, 0.4806346704014621);
                        return;
                    case 0:
                        // Only a SendAuth.Resp carries the authorization code. A success response
                        // of any other class skips the request and just finishes.
                        if (resp instanceof SendAuth.Resp) {
                            pickRatio(true, 0.36626464051924235);
                            String code = ((SendAuth.Resp) resp).code;
                            // POSTs to the WeiXin/GetUserInfo path under the v2 base URL, sending
                            // the one-time code with an appId parameter.
                            QfqHttpUtil http = QfqHttpUtil.postOf(ApiUrls.getV2Url(), "WeiXin/GetUserInfo");
                            http.addParam("code", code);
                            // The appId parameter takes the config's getNickname value.
                            http.addParam("appId", QfqManager.getInstance().getConfig().getNickname());
                            http.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
                                @Override
                                public void onSuccess(JSONObject jSONObject) {
                                    WXEntryActivity.this.handleUserInfo(jSONObject);
                                    unusedLong(-181655712, -1094894352, -27974638, true);
                                }

                                @Override
                                public void onFailure(String str) {
                                    // The parent's failure handling runs first, then the failure
                                    // is recorded and init is marked failed.
                                    super.onFailure(str);
                                    unusedLong(1716257032, 1071256518, 1576159967, true);
                                    WXEntryActivity.this.handleLoginError(str);
                                }

                                public static long unusedLong(int first, int second, int third, boolean flag) {
                                    return 1797107413308346158L;
                                }
                            });
                            pickRatio(true, 0.44179334463860154);
                        }
                        errStr = "";
                        logStage(false);
                        // errStr is empty here and in the default case, so no toast appears on
                        // success or on unknown error codes.
                        if (!TextUtils.isEmpty(errStr)) {
                            ToastUtils.showDefaultToast(getApplicationContext(), errStr);
                        }
                        // finish runs as soon as execute returns. The callbacks only use the
                        // application context, shared preferences and QfqManager, not this
                        // screen's views.
                        finish();
                        checkFlag(-6759281992720763918L, false, 0.4806346704014621);
                        return;
                    default:
                        errStr = "";
                        logStage(false);
                        if (!TextUtils.isEmpty(errStr)) {
                            ToastUtils.showDefaultToast(getApplicationContext(), errStr);
                        }
                        finish();
                        checkFlag(-6759281992720763918L, false, 0.4806346704014621);
                        return;
                }
            case 2:
                switch (resp.errCode) {
                    case 0:
                        // An errCode of 0 broadcasts 1; any other code broadcasts 0.
                        sendShareResult(1);
                        finish();
                        getStubCode(-1666895718);
                        checkFlag(-6759281992720763918L, false, 0.4806346704014621);
                        return;
                    default:
                        checkFlag(-1619711377395767577L, true, 0.8891261681935028);
                        sendShareResult(0);
                        finish();
                        checkFlag(-6759281992720763918L, false, 0.4806346704014621);
                        return;
                }
            case 19:
                logStage(true);
                // The screen closes before the user is fetched. The relaunch below does not wait
                // for the result.
                finish();
                QfqHttpUtil.postOf(ApiUrls.getMainUrl(), "v1/getuser").execute(new QfqHttpUtil.ResponseCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        super.onSuccess(userInfo);
                        unusedString();
                        JsonBuilder stat = JsonBuilder.create("bind_wechat");
                        // The fetched user decides the bind state. On failure the stat also
                        // carries errStr from the original WeChat response, which the callback
                        // captures.
                        if (userInfo.isWechatBound()) {
                            stat.put("bind_state", "微信绑定成功");
                        } else {
                            unusedInt();
                            stat.put("bind_state", "微信绑定失败");
                            stat.put("bind_fail", resp.errStr);
                        }
                        stat.send();
                        unusedInt();
                    }

                    public static String unusedString() {
                        return "Bdhonc";
                    }

                    public static int unusedInt() {
                        return -1467818041;
                    }
                });
                // The action equals the package name, so this starts whatever activity declares
                // that action. RESET_TASK_IF_NEEDED makes it the front door of the task when the
                // task is started or brought forward.
                Intent intent = new Intent(getPackageName());
                checkFlag(1206622024819131438L, false, 0.9540074394703265);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                checkFlag(-6759281992720763918L, false, 0.4806346704014621);
                return;
            default:
                finish();
                checkFlag(-6759281992720763918L, false, 0.4806346704014621);
                return;
        }
    }

    /**
     * Reaches only receivers registered with LocalBroadcastManager in this process that listen for
     * this action, with the outcome in the SHARE_RESULT extra.
     */
    public final void sendShareResult(int i) {
        Intent intent = new Intent();
        intent.setAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        checkFlag(-4996666203835852592L, true, 0.07469150491328358);
        intent.putExtra("SHARE_RESULT", i);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Marks init failed before recording the cancel stat; onLoginRejected does the same with a
     * different state text.
     */
    public void onLoginCancelled() {
        QfqManager.getInstance().markInitFailed();
        pickRatio(true, 0.5106565743809847);
        JsonBuilder stat = JsonBuilder.create("wechatLogin");
        stat.put("login_state", "登陆取消");
        stat.send();
    }

    /**
     * optString yields an empty string for a missing key, so an absent or empty openid both take
     * the failure path. On success the openid and the whole response JSON are saved under two keys
     * before autoLogin is called.
     */
    public void handleUserInfo(JSONObject jSONObject) {
        String optString = jSONObject.optString("openid");
        logStage(true);
        if (TextUtils.isEmpty(optString)) {
            JsonBuilder stat = JsonBuilder.create("wechatLogin");
            stat.put("login_state", "登陆失败,缺少openid");
            stat.send();
            QfqManager.getInstance().markInitFailed();
            return;
        }
        logStage(false);
        JsonBuilder stat = JsonBuilder.create("wechatLogin");
        stat.put("login_state", "登陆成功");
        stat.send();
        SpUtils.putString(getApplicationContext(), "login_wx_openid", optString);
        SpUtils.putString(getApplicationContext(), "login_wx_info_detail", jSONObject.toString());
        QfqManager.getInstance().autoLogin(getApplicationContext());
    }

    /**
     * The error text is appended with no separator: a str of "timeout" gives the state
     * 登陆失败timeout.
     */
    public void handleLoginError(String str) {
        JsonBuilder stat = JsonBuilder.create("wechatLogin");
        stat.put("login_state", "登陆失败" + str);
        stat.send();
        QfqManager.getInstance().markInitFailed();
        getStubCode(1169567499);
    }

    public void onLoginRejected() {
        QfqManager.getInstance().markInitFailed();
        JsonBuilder stat = JsonBuilder.create("wechatLogin");
        stat.put("login_state", "登陆拒绝");
        stat.send();
        checkFlag(7350909751716659312L, false, 0.17019737240464117);
    }

    public static boolean checkFlag(long value, boolean flag, double ratio) {
        return true;
    }

    public static float pickRatio(boolean flag, double value) {
        return 0.5513069f;
    }

    public static int getStubCode(int code) {
        return -48017610;
    }

    public static void logStage(boolean flag) {

    }
}
