/*
 * Links the device user to a server account and turns the server's user model into QfqUserInfo.
 * bindUser adds the Android id and MAC to the given parameters, posts them to "binduser", and on a
 * valid reply stores the user in the AdManager singleton before calling back. submitUserData and
 * addUserListener both run through bindUser, and getUserInfo reads the stored user back. login
 * only forwards to the callback that fetchUserInfo last saved.
 */
package app.ad.fullscreen;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import request.AdApiClient;
import app.ad.api.UserService;
import app.ad.init.AdManager;
import app.util2.DeviceUtil;
import app.webview.net.NetResponse;
import ran9.ys9.ahvhkq.tool.model.QfqUser;
import ran9.ys9.ahvhkq.tool.model.QfqUserInfo;
import ran9.ys9.ahvhkq.tool.outer.net.QfqVolleyError;

public class UserBinder implements UserService {
    public UserService.ActionCallback actionCallback;

    /**
     * Static bridge to buildUserInfo, used by the response listener in bindUser.
     */
    public static QfqUserInfo toUserInfo(UserBinder binder, QfqUser user) {
        return binder.buildUserInfo(user);
    }

    @Override
    public void addUserListener(UserService.UserInfoCallback listener) {
        // Sends one bind request with empty parameters; the listener receives only that result and
        // is not kept.
        bindUser(null, listener);
    }

    @Override
    public void login(String id, String nick) {
        // Does nothing until fetchUserInfo has stored a callback, and each fetchUserInfo call
        // replaces the previous one.
        if (actionCallback != null) {
            actionCallback.onResult(id, nick);
        }
    }

    @Override
    public QfqUserInfo getUserInfo() {
        if (AdManager.getInstance().getUser() != null && AdManager.getInstance().getUser().getModel() != null) {
            return buildUserInfo(AdManager.getInstance().getUser());
        }
        return null;
    }

    @Override
    public void fetchUserInfo(UserService.ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public final QfqUserInfo buildUserInfo(QfqUser user) {
        // Returns null before initialization even for a valid user, so a bind success can pass
        // null user info.
        if (!AdManager.getInstance().getInitializedFlag().get()) {
            return null;
        }
        QfqUserInfo userInfo = new QfqUserInfo();
        // Needs getModel() to be non-null. getUserInfo checks only the model. The coin stays unset
        // when getExt() is null.
        if (user.getExt() != null) {
            userInfo.setCoin(user.getExt().getCoin());
        }
        userInfo.setId(user.getModel().getId());
        userInfo.setNewMember(user.getModel().isNewMember());
        // A new formatter is made on each call and uses the default locale and time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            userInfo.setRegistTime(dateFormat.parse(user.getModel().getTime()));
        } catch (ParseException ignored) {
            // 时间解析失败时不设置注册时间
        }
        return userInfo;
    }

    @Override
    public void submitUserData(String id, JSONObject params, UserService.UserInfoCallback callback) {
        // Null params fail at once; a non-empty id overwrites any "id" key already present.
        if (params != null) {
            if (!DeviceUtil.isEmpty(id)) {
                try {
                    params.put("id", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure("参数出错");
                    return;
                }
            }
        } else {
            callback.onFailure("params为空");
            return;
        }
        bindUser(params, callback);
    }

    public final void bindUser(JSONObject params, UserService.UserInfoCallback callback) {
        // Checked before any device lookup or request, so nothing is sent before initialization.
        if (!AdManager.getInstance().getInitializedFlag().get()) {
            callback.onFailure("SDK初始化失败");
            return;
        }
        if (params == null) {
            // Lets addUserListener pass null and still send the device fields.
            params = new JSONObject();
        }
        try {
            String androidId = DeviceUtil.getAndroidId(AdManager.getInstance().getContext());
            String mac = DeviceUtil.getDeviceMac(AdManager.getInstance().getContext());
            // Empty values are left out; a JSONException here is only logged and the request is
            // still sent.
            if (!DeviceUtil.isEmpty(androidId)) {
                params.put("androidId", androidId);
            }
            if (!DeviceUtil.isEmpty(mac)) {
                params.put("mac", mac);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdApiClient.getInstance().postJson(null, "binduser", params, new NetResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject objects) {
                if (objects != null) {
                    Gson gson = new Gson();
                    QfqUser u = gson.fromJson(objects.toString(), QfqUser.class);
                    // Success needs a parsed model and status 0; the user is stored before
                    // onSuccess, so getUserInfo inside the callback already sees it.
                    if (u != null && u.getModel() != null && u.getStatus() == 0) {
                        AdManager.getInstance().setUser(u);
                        callback.onSuccess(toUserInfo(UserBinder.this, u), objects.toString());
                        return;
                    }
                }
                // Null bodies, bad models and non-zero statuses all end in this one failure
                // message.
                callback.onFailure("数据返回出错");
            }
        }, new NetResponse.ErrorListener() {

            @Override
            public void onErrorResponse(QfqVolleyError error) {
                // Network error details are dropped and only a fixed message reaches the caller.
                callback.onFailure("请求错误");
            }
        });
    }
}
