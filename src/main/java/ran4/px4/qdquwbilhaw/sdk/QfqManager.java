/*
 * A singleton that drives app startup: init stores the user config, fills blanks from manifest
 * metadata and the install channel, registers a process lifecycle observer and builds an
 * AdListener. initSdk (or requestPermission) then hands that listener to the ad SDK. On the
 * listener's success it sets up Umeng, logs in and asks WeChat to open a mini program. A
 * successful login loads the current user and starts the base SDK. init must run before initSdk or
 * requestPermission, which throw otherwise. The methods share the callback list, the tri-state
 * initResult, the state byte and the retry counter.
 */
package ran4.px4.qdquwbilhaw.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.hume.readapk.HumeSDK;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import host.app.shell.R;
import ran4.px4.qdquwbilhaw.splash.QfqPrivacyActivity;
import ran4.px4.qdquwbilhaw.storage.QfqBaseDataModel;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import ran9.ys9.ahvhkq.tool.model.QfqTemplate;
import ran9.ys9.ahvhkq.tool.model.QfqUserInfo;

import app.json.JsonBuilder;
import app.ui.stub.StubHelper;
import vipc.util.JsonUtils;
import vipc.util.SpUtils;

import app.ad.api.AdConfig;
import app.ad.api.AdListener;
import app.ad.api.AdSdk;
import app.ad.api.UserService;
import app.ad.loader.AdListenerRegistry;
import app.ad.loader.AdServiceLocator;
import analytics.AdUtils;
import analytics.SensorsTracker;

import app.nav.callback.IntentCallback;
import ran4.px4.qdquwbilhaw.scheme.SchemeIntentCallback;
import user.profile.BooleanCallback;
import app.base.core.hybrid.HybridBridge;
import app.base.core.hybrid.HybridSession;
import app.base.core.hybrid.HybridWebClient;
import app.hybrid.JsCallHandler;
import wechat.auth.LoginState;
import module.navigation.BottomNavManager;
import app.usercenter.ApiUrls;
import app.usercenter.UserCenterViewModel;
import app.usercenter.UserInfo;
import app.sdk.util.AppInfoUtils;
import app.sdk.util.ToastUtils;

import com.google.gson.reflect.TypeToken;

import vip.qqf.common.QfqBaseInitializer;

public class QfqManager {
    public static final String TAG = "QfqManager";
    /**
     * Created eagerly; the constructor is private, so getInstance always returns this one object.
     */
    private static final QfqManager INSTANCE = new QfqManager();

    /**
     * Filled by addCallback and emptied only on a successful result or by reset, so after a
     * failure the callbacks stay and also hear a later result.
     */
    private final List<BooleanCallback> callbacks = new ArrayList<>();
    /**
     * Null means no result yet (reset, initSdk and requestPermission set it back to null); true or
     * false is the last value passed to notifyInitResult.
     */
    private Boolean initResult = null;
    private IntentCallback sdkConfig;
    private user.profile.UserInfo config;
    private AdListener initCallback;
    private boolean permissionGranted;
    /**
     * Set to 0 by reset and by the init failure path, 1 when no WeChat openid is stored, 3 by
     * markInitFailed and 4 just before login.
     */
    private byte state = 0;
    /**
     * Counts automatic bindWeChat retries; only reset clears it, so one init allows at most one
     * retry across all bind attempts.
     */
    private int retryCount = 0;
    /**
     * Static and shared with the lifecycle observer: true on process ON_START, false on ON_STOP,
     * null before the first event.
     */
    private static final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();

    private QfqManager() {

    }

    public static QfqManager getInstance() {
        return INSTANCE;
    }

    public user.profile.UserInfo getConfig() {
        return config;
    }

    public IntentCallback getSdkConfig() {
        return sdkConfig;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public static MutableLiveData<Boolean> getLoginLiveData() {
        return loginLiveData;
    }

    /**
     * @return 应用是否处于前台
     */
    public static boolean isLoggedIn() {
        // The value comes from the process lifecycle observer, so this is true only between
        // ON_START and ON_STOP, and false before any event arrives.
        Boolean value = loginLiveData.getValue();
        return value != null && value;
    }

    /**
     * 标记初始化失败
     */
    public void markInitFailed() {
        state = 3;
        notifyInitResult(false);
    }

    /**
     * @return 是否初始化成功
     */
    public boolean isInitialized() {
        return initResult != null && initResult;
    }

    /**
     * @return 状态是否为 1、2 或 3
     */
    public boolean isLoginInProgress() {
        // State 4 (login started) and 0 both give false here.
        byte current = state;
        if (current != 1 && current != 2 && current != 3) {
            return false;
        }
        return true;
    }

    /**
     * 只增加未存在的callback
     *
     * @param callback 初始化回调
     */
    public void addCallback(BooleanCallback callback) {
        // 如果已经有结果，则立即回调
        if (initResult != null) {
            // A late caller gets the stored result at once; on false it is also queued, so a later
            // success calls it again with true.
            callback.onResult(isInitialized());
            if (isInitialized()) {
                return;
            }
        }
        // Membership uses equals, so registering the same callback twice leaves one entry and one
        // notification per result.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private void notifyInitResult(boolean success) {
        // Callbacks run in the order they were added, on whatever thread delivers the result.
        initResult = success;
        for (BooleanCallback item : callbacks) {
            item.onResult(success);
        }
        if (success) {
            // Only success empties the list; after a failure every queued callback is notified
            // again on the next result.
            callbacks.clear();
        }
    }

    public void autoLogin(Context context) {
        // A missing openid reads as the empty default, which ends the attempt with state 1 and a
        // false result, with no network call.
        String wxOpenId = SpUtils.getStringOr(context, "login_wx_openid", "");
        if (TextUtils.isEmpty(wxOpenId)) {
            state = 1;
            notifyInitResult(false);
            return;
        }
        state = 4;
        login(context, wxOpenId);
    }

    /**
     * 初始化
     *
     * @param application 应用上下文
     * @param userInfo    用户配置
     */
    public void init(Application application, user.profile.UserInfo userInfo) {
        // Set before the process check, so every process gets the JS handler, while only the main
        // process goes on.
        JsonBuilder.setListener(new JsCallHandler());
        // Other processes leave config and initCallback null, but initSdk and requestPermission
        // also return early there, so they never throw.
        if (!AppInfoUtils.isMainProcess(application)) {
            return;
        }
        if (userInfo == null) {
            throw new IllegalArgumentException();
        }
        // Drops callbacks, result and permission flag from any earlier init before the new config
        // is stored.
        reset();
        sdkConfig = new SchemeIntentCallback(application);

        JsonBuilder builder = JsonBuilder.create("app_init_w");
        builder.put("init_state_w", "主进程初始化");
        builder.send();

        registerLifecycleObserver();
        config = userInfo;
        // An empty phone falls back to the app name string resource.
        if (TextUtils.isEmpty(userInfo.getPhone())) {
            config.setPhone(application.getString(R.string.app_name));
        }
        // May be null when the channel metadata is missing; it is stored as is.
        String defaultEmail = getChannel(application);
        config.setDefaultName(defaultEmail);
        // Manifest metadata overrides the nickname and token only when present and non-empty.
        String productInId = AppInfoUtils.getMetaData(application, "QFQ_APP_ID");
        if (!TextUtils.isEmpty(productInId)) {
            config.setNickname(productInId);
        }
        String md5 = AppInfoUtils.getMetaData(application, "QFQ_APP_MD5");
        if (!TextUtils.isEmpty(md5)) {
            config.setToken(md5);
        }
        // Only stored here; initSdk and requestPermission pass it to the ad SDK. On success, vip
        // configs log in with the stored openid through autoLogin, which may fail at once; others
        // set state 4 and log in with a null openid. startWeChat is called in both branches.
        initCallback = new AdListener() {
            @Override
            public void onSuccess() {
                setupUmeng(application, userInfo);
                if (getConfig().isVip()) {
                    autoLogin(application);
                } else {
                    setState((byte) 4);
                    login(application, null);
                }
                startWeChat(application);
            }

            @Override
            public void onFailure(String errMsg) {
                // State goes back to 0 and the queued callbacks hear false, staying queued for a
                // later attempt.
                setState((byte) 0);
                Log.e(TAG, "onQfqInitFailed:[errorMsg=" + errMsg + "]");
                notifyInitResult(false);
            }
        };

        // False until the privacy screen has been shown; requestPermission can later flip it.
        permissionGranted = ensureStoragePermission(application);
    }

    /**
     * 在主进程且尚未初始化成功时初始化广告SDK
     *
     * @param application 应用上下文
     */
    public void initSdk(Application application) {
        // Runs again after a failure or while a result is pending; only a successful result turns
        // it into a no-op.
        if (AppInfoUtils.isMainProcess(application) && !isInitialized()) {
            // Both are set only by init in the main process, so calling this first throws.
            if (config == null || initCallback == null) {
                throw new IllegalArgumentException();
            }
            AdConfig.Builder builder = new AdConfig.Builder();
            builder.setNickname(config.resolveNickname());
            builder.setPhone(config.getPhone());
            builder.setToken(config.getToken());
            builder.setSdkVersion("3.6.8");
            builder.setPackageName(application.getPackageName());
            builder.setCustomParams(config.getCustomParams());
            builder.setOptedOut(config.isOptedOut());
            builder.setInitOptions(config.getInitOptions());
            AdConfig adConfig = builder.build();
            // Cleared so that addCallback during the pending attempt queues the callback instead
            // of answering with the last result.
            initResult = null;
            AdSdk.init(application, adConfig, permissionGranted, initCallback);
        }
    }

    public void requestPermission(Context context) {
        if (!AppInfoUtils.isMainProcess(context)) {
            return;
        }
        // Returns once the flag is true, whether from init or an earlier call, so the SDK is
        // started this way at most once per init.
        if (permissionGranted) {
            return;
        }
        if (initCallback == null) {
            throw new IllegalArgumentException();
        }
        // When the ad API is disabled it returns before setting the flag, so a later call can try
        // again.
        if (AdServiceLocator.getAdApi().isDisabled()) {
            return;
        }
        permissionGranted = true;
        // Persisted so that ensureStoragePermission returns true on later launches without asking
        // the OS.
        SpUtils.putBoolean(context, "hasRequestPermission", true);
        initResult = null;
        AdSdk.setDebug(true, initCallback);
    }

    /**
     * 检查存储权限
     *
     * @param context 上下文
     * @return 已确认隐私政策，且已请求过权限或已具备存储权限
     */
    public static boolean ensureStoragePermission(Context context) {
        // Before the privacy screen has been shown this is false and the stored flag is left
        // untouched.
        if (!QfqPrivacyActivity.hasShownPrivacy(context)) {
            return false;
        }
        // 是否请求过权限
        boolean checkOk = SpUtils.getBooleanOr(context, "hasRequestPermission", false);
        if (checkOk) {
            return true;
        }
        checkOk = hasStoragePermission(context);
        // A false result is stored too, but only true short-circuits, so the next call checks the
        // OS again.
        SpUtils.putBoolean(context, "hasRequestPermission", checkOk);
        return checkOk;
    }

    public static boolean hasStoragePermission(Context context) {
        boolean checkOk = true;
        // Below API 23 there are no runtime permissions, so the result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both write and read must be granted; either one missing gives false.
            checkOk = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return checkOk;
    }

    private void registerLifecycleObserver() {
        // Each init adds another observer. ProcessLifecycleOwner reports ON_START when the first
        // activity starts and ON_STOP after the last one stops, and addObserver and setValue both
        // need the main thread.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                getLoginLiveData().setValue(false);
                // The open web pages hear of it (QFQ2019.onQFQInBackground).
                AdListenerRegistry.getInstance().notifyBackground();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                getLoginLiveData().setValue(true);
            }
        });
    }

    public void bindWeChat(Context context) {
        // A previous successful bind or missing stored info ends here, marked as not logged in,
        // with no request.
        String wxInfo = SpUtils.getString2(context, "login_wx_info_detail");
        if (SpUtils.getBooleanOr(context, "login_wx_info_detail_bind_success", false)
                || TextUtils.isEmpty(wxInfo)) {
            LoginState.getInstance().setLoggedIn(false);
            return;
        }

        JSONObject wxInfoObj = null;
        // Malformed JSON is only printed; wxInfoObj stays null and the next check treats it as not
        // logged in.
        try {
            wxInfoObj = new JSONObject(wxInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == wxInfoObj) {
            LoginState.getInstance().setLoggedIn(false);
            return;
        }

        // Captured for the callbacks, which copy them into the current user after a bind.
        final String iconUrl = wxInfoObj.optString("headimgurl");
        final String nickname = wxInfoObj.optString("nickname");

        QfqHttpUtil httpUtil = QfqHttpUtil.getOf(ApiUrls.getMainUrl(), "share/bindwechat");
        // Missing JSON keys become empty strings, and a missing sex becomes 0, through the opt
        // getters.
        httpUtil.addParam("wechatId", getWeChatAppId(context));
        httpUtil.addParam("openId", wxInfoObj.optString("openid"));
        httpUtil.addParam("unionId", wxInfoObj.optString("unionid"));
        httpUtil.addParam("nickname", wxInfoObj.optString("nickname"));
        httpUtil.addParam("sex", wxInfoObj.optInt("sex"));
        httpUtil.addParam("province", wxInfoObj.optString("province"));
        httpUtil.addParam("city", wxInfoObj.optString("city"));
        httpUtil.addParam("headImgUrl", wxInfoObj.optString("headimgurl"));
        httpUtil.addParam("country", wxInfoObj.optString("country"));
        httpUtil.addParam("language", wxInfoObj.optString("language"));
        httpUtil.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                // Storing the flag makes later bindWeChat calls stop at the first check.
                SpUtils.putBoolean(context, "login_wx_info_detail_bind_success", true);
                QfqManager.this.updateUserWxInfo(iconUrl, nickname);
                fetchUserInfo(context);

                LoginState.getInstance().setLoggedIn(true);
            }

            @Override
            public void onError2(String msg) {
                super.onError2(msg);
                // This exact server message counts as success: the user is updated and marked
                // bound, but not fetched again.
                if ("该微信号已绑定，无需重复绑定".equals(msg)) {
                    QfqManager.this.updateUserWxInfo(iconUrl, nickname);
                    LoginState.getInstance().setLoggedIn(true);
                    SpUtils.putBoolean(context, "login_wx_info_detail_bind_success", true);
                } else {
                    // The first failure of any other kind retries once; after that each error
                    // shows a toast and marks the user logged out.
                    if (QfqManager.this.retryCount == 0) {
                        QfqManager.this.retryCount++;
                        bindWeChat(context);
                    } else {
                        ToastUtils.showDefaultToast(context, msg);
                        LoginState.getInstance().setLoggedIn(false);
                    }
                }
            }
        });
    }

    public void fetchUserInfo(Context context) {
        // Only a non-null user replaces the current one; errors fall to the base callback.
        QfqHttpUtil util = QfqHttpUtil.postOf(ApiUrls.getMainUrl(), "v1/getuser");
        util.execute(new QfqHttpUtil.ResponseCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                super.onSuccess(userInfo);
                if (userInfo != null) {
                    UserCenterViewModel.getInstance().setCurrentUser(userInfo);
                }
            }
        });
    }

    public void bindShareCode(Context context) {
        final UserInfo currentUser = UserCenterViewModel.getInstance().getCurrentUser();
        // Binds only for a logged-in config and a loaded new member who has no share code yet.
        if (!config.isLoggedIn() || null == currentUser || !currentUser.newMember || !TextUtils.isEmpty(currentUser.shareCode)) {
            return;
        }

        // The code comes from the clipboard; no valid text means no request.
        final String shareCode = AppInfoUtils.getValidClipboardText(context);
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }

        QfqHttpUtil httpUtil = QfqHttpUtil.getOf(ApiUrls.getMainUrl(), "v1/bindsharecode");
        httpUtil.addParam("shareCode", shareCode);
        httpUtil.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                // Reads the current user again instead of the captured one, so a user swapped in
                // meanwhile is the one updated.
                UserCenterViewModel.getInstance().getCurrentUser().shareCode = shareCode;
            }
        });
    }

    private void updateUserWxInfo(String iconUrl, String nickname) {
        // With no user loaded the WeChat fields are not applied, though the bind still counts as
        // done.
        if (null == UserCenterViewModel.getInstance().getCurrentUser()) {
            return;
        }
        UserCenterViewModel.getInstance().getCurrentUser().wechatStatus = 1;
        UserCenterViewModel.getInstance().getCurrentUser().icon = iconUrl;
        UserCenterViewModel.getInstance().getCurrentUser().nickname = nickname;
    }

    /**
     * config and initCallback are not cleared; init overwrites them.
     */
    private void reset() {
        callbacks.clear();
        initResult = null;
        state = 0;
        retryCount = 0;
        permissionGranted = false;
        sdkConfig = null;
    }

    /**
     * wxOpenId is null on the non-vip path and the stored openid on the autoLogin path.
     */
    private void login(Context context, String wxOpenId) {
        JSONObject jsonObject = new JSONObject();
        AdSdk.getUserService().submitUserData(wxOpenId, jsonObject, new UserService.UserInfoCallback() {

            @Override
            public void onSuccess(QfqUserInfo userInfo, String response) {
                SensorsTracker.setProfile(false);
                // Only vip configs bind WeChat after login.
                if (config.isVip()) {
                    bindWeChat(context);
                }
                // Both the user fetch and the parsed login response may set the current user; the
                // parse only applies when the response holds a model.
                fetchUserInfo(context);
                QfqBaseDataModel<UserInfo> baseDataModel = JsonUtils.fromJsonType(response, new TypeToken<QfqBaseDataModel<UserInfo>>() {
                }.getType());
                if (null != baseDataModel && null != baseDataModel.model) {
                    UserCenterViewModel.getInstance().setCurrentUser(baseDataModel.model);
                }
                // Callbacks hear success before the base SDK starts, and the callback list is
                // emptied here.
                notifyInitResult(true);
                initBaseSdk();
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e(TAG, "loginFailed:[errorMsg=" + errorMsg + "]");
                // State is left as it was, so it stays 4 after a failed login.
                notifyInitResult(false);
            }
        });
    }

    private void initBaseSdk() {
        // Copies the config and ad values into a StubHelper that QfqBaseInitializer then receives.
        StubHelper stubHelper = new StubHelper();
        stubHelper.setSelected(config.isOptedOut());
        stubHelper.setMessage(config.resolveNickname());
        stubHelper.setSubtitle(config.getPhone());
        stubHelper.setIconName(config.getToken());
        stubHelper.setDuration(AdUtils.getExAdTurn2());
        stubHelper.setEnabled(AdUtils.isAdReady());
        stubHelper.setColor(AdUtils.getAdTurn2());
        stubHelper.setActive(AdServiceLocator.getAdApi().isReady());
        stubHelper.setPriority(AdUtils.getTurn2());
        stubHelper.setTitle(AdUtils.getAdPlatformId());
        stubHelper.setConfigHolder(new HybridBridge());
        stubHelper.setModuleInfo(new HybridSession());
        stubHelper.setDimension(new HybridWebClient());
        stubHelper.setLabel(AdUtils.getUserIdentifier());
        QfqBaseInitializer.initialize(stubHelper);
    }

    private static void setupUmeng(Context context, user.profile.UserInfo appConfig) {
        // The channel comes from getEmail, not from the channel value init stored with
        // setDefaultName.
        String sdkChannel = appConfig.getEmail();
        // Umeng logging follows the opted-out flag.
        UMConfigure.setLogEnabled(appConfig.isOptedOut());
        // A null app key makes Umeng read UMENG_APPKEY from the manifest; the token is the ad SDK's key.
        UMConfigure.init(context, null, sdkChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private static void startWeChat(Context context) {
        UserService userService = AdSdk.getUserService();
        // Nothing is requested when neither the config nor the bottom navigation template gives a
        // WeChat app id.
        final String wechatAppId = QfqManager.getInstance().getWeChatAppId(context);
        if (TextUtils.isEmpty(wechatAppId)) {
            return;
        }
        // Each time the user service answers, a request to open the mini program with that id and
        // path is sent through the WeChat API.
        userService.fetchUserInfo((wxAppId, launchPath) -> {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wechatAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxAppId;
            req.path = launchPath;
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            iwxapi.sendReq(req);
        });
    }

    public String getWeChatAppId(Context context) {
        // The template value is cached in the config, so later calls skip the template; with no
        // template the empty value is returned.
        String wechatAppId = config.getAvatar();
        if (TextUtils.isEmpty(wechatAppId)) {
            QfqTemplate template = BottomNavManager.getInstance().getTemplate();
            if (null != template) {
                wechatAppId = template.getWeChatAppID();
                config.setAvatar(wechatAppId);
            }
        }
        return wechatAppId;
    }

    /**
     * @return 获取友盟多渠道
     */
    private static String getUmengChannel(Context context) {
        // Null when the metadata key is absent; a missing package or null metaData throws, is
        // logged, and also gives null.
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData.get("UMENG_CHANNEL");
            channel = value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            Log.w(TAG, "获取友盟渠道失败:" + e.getMessage());
        }
        return channel;
    }

    /**
     * @return 获取channel
     */
    private static String getChannel(Context context) {
        // Only the value "0" triggers the Hume lookup: with "0" and a Hume channel the Hume
        // channel is returned; if Hume gives nothing, "0" is kept.
        String channel = getUmengChannel(context);
        if ("0".equals(channel)) {
            String humeChannel = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(humeChannel)) {
                channel = humeChannel;
            }
        }
        return channel;
    }
}
