/*
 * Coordinates ad SDK startup for the app: init records the application, AdConfig and permission
 * state, then startAdSdk fetches the OAID and, after a 2 second delay, posts a config request
 * through AdApiClient. A successful response with status 0 is stored in memory and in MMKV, feeds
 * ConfigPrefs and AdCounter, starts the ad networks and other helpers, and resolves the waiting
 * AdListeners. A failed response only resolves the listeners with an error. Both outcomes send an
 * init request. The static initialized and requesting flags and the listener list are shared
 * state, and a refresh timer later re-posts the config request to update the cached model.
 */
package app.ad.init;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.weishu.reflection.Reflection;

import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.model.QfqAdConfig;
import ran9.ys9.ahvhkq.tool.model.QfqUser;
import ran9.ys9.ahvhkq.tool.model.req.QfqReqInfo;
import ran9.ys9.ahvhkq.tool.model.req.QfqReqInit;
import ran9.ys9.ahvhkq.tool.outer.net.QfqVolleyError;
import ran9.ys9.ahvhkq.tool.view.GlobalAdapter;

import app.ad.api.AdConfig;
import app.ad.api.AdListener;
import analytics.AdUtils;
import analytics.SensorsTracker;
import app.ad.loader.DistinctIdWatcher;
import app.ad.loader.DownloadGuideManager;
import app.ad.loader.SdkManager;
import ads.report.AdConfigChecker;
import request.AdApiClient;
import app.util2.AdCounter;
import app.util2.AdSelector;
import app.util2.ConfigPrefs;
import app.util2.DelayedRunner;
import app.util2.DeviceUtil;
import app.util2.OaidHelper;
import app.util2.StringUtils;
import app.webview.net.NetResponse;

import lib.adapter.sdk.core.AdapterRegistry;
import lib.device.sdk.core.AppContextHolder;

/**
 * Process-wide singleton; getInstance is the usual entry point, though the constructor is public
 * too.
 */
public class AdManager {
    public volatile static AdManager instance = null;

    public AdManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps a second thread from seeing a half-built
     * instance between the two null checks.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public Context context;
    public QfqAdConfig.AdConfigModel adConfig;
    public QfqUser user;
    public AdConfig appInfo;
    public boolean permissionGranted;
    public String deviceId;
    public String oaid;
    public OaidHelper adHelper;
    /**
     * Static, so it is shared by every instance; startAdSdk sets it to true, and
     * setPermissionGranted resets it to false when no config is cached yet.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set to true once requestAdConfig starts and never cleared in this class, so the delayed task
     * in scheduleAdRequest skips its request once any request has begun.
     */
    public static AtomicBoolean requesting = new AtomicBoolean(false);
    public String configJson;
    /**
     * Callbacks waiting for the outcome of startup; notifyListeners removes each one after calling
     * it, so a listener is resolved once per registration.
     */
    public final List<AdListener> listeners = new ArrayList<>();

    /**
     * Makes refreshAdConfigRequest skip its first run.
     */
    public boolean firstLaunch = true;

    public Handler handler;


    public Context getContext() {
        return context;
    }

    public void setUser(QfqUser user) {
        this.user = user;
    }

    /**
     * MMKV is initialized before anything reads the cached config. Without permission, no SDK work
     * starts and the listener is neither stored nor kept, only failed at once.
     */
    public void init(Application app, AdConfig info, boolean permission, AdListener listener) {
        this.context = app;
        this.appInfo = info;
        permissionGranted = permission;
        MMKV.initialize(app);

        Reflection.unseal(context);


        if (permission) {
            addListener(listener);
            startAdSdk();
        } else {
            if (listener != null) {
                listener.onFailure("\u5c1a\u672a\u6267\u884c\u6743\u9650\u7533\u8bf7");
            }
        }

    }

    public final void startAdSdk() {
        initialized.set(true);
        initAdHelper();
        //延迟2s
        scheduleAdRequest();
    }


    // 根据弹窗确认配置写入 dd 标记
    public final void saveTurnFlag(int status) {
        // A positive status stores 0 under "dd"; zero or a negative status stores 1. For example,
        // 2 stores 0 and 0 stores 1.
        boolean value;
        if (status > 0) {
            value = false;
        } else {
            value = true;
        }

        MMKV.defaultMMKV().encode("dd", value ? 1 : 0);
    }


    /**
     * Each of these four getters returns the matching AdConfig value, or null when appInfo is
     * missing or the value is empty.
     */
    public String getAppKey() {
        return appInfo != null && !DeviceUtil.isEmpty(appInfo.getAppKey()) ? appInfo.getAppKey() : null;
    }

    public String getFallbackChannel() {
        return appInfo != null && !DeviceUtil.isEmpty(appInfo.getTimeout()) ? appInfo.getTimeout() : null;
    }

    public String getAppName() {
        return appInfo != null && !DeviceUtil.isEmpty(appInfo.getRegion()) ? appInfo.getRegion() : null;
    }

    public String getExtraParam() {
        return appInfo != null && !DeviceUtil.isEmpty(appInfo.getExtraParam()) ? appInfo.getExtraParam() : null;
    }

    /**
     * The server config's numeric id wins when positive (for example, 1234 becomes "1234");
     * otherwise it falls back to the locally supplied app key.
     */
    public String getAppId() {
        if (adConfig != null && adConfig.getAppId() > 0) {
            return "" + adConfig.getAppId();
        } else {
            return getAppKey();
        }
    }

    /**
     * The server channel is preferred; otherwise the getTimeout value from AdConfig is used, as
     * getFallbackChannel returns it.
     */
    public String getChannel() {
        if (adConfig != null && !DeviceUtil.isEmpty(adConfig.getChannel())) {
            return adConfig.getChannel();
        } else {
            return getFallbackChannel();
        }
    }

    public String getSdkVersion() {
        return "3.6.6.1";
    }

    public boolean isAdEnabled() {
        return permissionGranted;
    }

    /**
     * Returns null until permission is granted. The id is computed once and cached; if lookup
     * throws, the field stays empty and the next call tries again.
     */
    public String getDeviceId() {
        if (!isAdEnabled()) return null;
        if (DeviceUtil.isEmpty(deviceId)) {
            try {
                if (context != null) {
                    synchronized (this) {//获取设备信息
                        deviceId = DeviceUtil.getUniqueId(context);
                    }
                }
            } catch (Exception ignore) {
            }
        }
        return deviceId;
    }

    public void onPrivacyChanged(boolean granted) {
    }

    public void onPolicyChanged(boolean granted) {
    }

    /**
     * Lazily restores the last successful server config from MMKV when none is in memory. Parse
     * errors are swallowed, which leaves the result null.
     */
    public QfqAdConfig.AdConfigModel getAdConfig() {
        if (adConfig == null) {
            synchronized (this) {
                try {
                    String cache = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
                    if (!DeviceUtil.isEmpty(cache)) {
                        Gson gson = new Gson();
                        QfqAdConfig configs = gson.fromJson(cache, QfqAdConfig.class);
                        if (configs != null && configs.getModel() != null) {
                            adConfig = configs.getModel();
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return adConfig;
    }

    public String getUserToken() {
        return user != null && user.getExt() != null && !DeviceUtil.isEmpty(user.getExt().getToken()) ? user.getExt().getToken() : null;
    }

    public String getUserId() {
        return user != null && user.getModel() != null && !DeviceUtil.isEmpty(user.getModel().getId()) ? user.getModel().getId() : null;
    }

    public String getOaid() {
        return oaid;
    }

    public String getConfigJson() {
        return configJson;
    }

    public QfqUser getUser() {
        return user;
    }

    /**
     * AppContextHolder must get the Application before the OAID fetch; the cast requires context
     * to have come from init.
     */
    public final void initAdHelper() {
        AppContextHolder.init((Application) context);
        adHelper = new OaidHelper();
        adHelper.fetchOaid(context);
    }

    /**
     * The runnable runs on the Handler's looper after 2000 ms and only requests when no request
     * has started yet.
     */
    public void scheduleAdRequest() {
        handler = new Handler();
        handler.postDelayed(() -> {
            if (!getRequestingFlag().get()) {
                requestAdConfig(null);
            }
        }, 2000L);
    }

    /**
     * A non-empty oaid argument is sent with the request and remembered for reportOaid and later
     * refreshes; the delayed task passes null.
     */
    public void requestAdConfig(String oaid) {
        requesting.set(true);
        QfqReqInfo reqInfo = new QfqReqInfo();
        if (!DeviceUtil.isEmpty(oaid)) {
            reqInfo.setOaid(oaid);
            this.oaid = oaid;
        }

        AdApiClient.getInstance().postInfo(reqInfo, new NetResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();

                QfqAdConfig configs = gson.fromJson(response.toString(), QfqAdConfig.class);
                // Success requires a parsed object, a non-null model and status 0; anything else
                // takes the failure branch below.
                if (configs != null && configs.getModel() != null && configs.getStatus() == 0) {
                    configJson = response.toString();


                    adConfig = configs.getModel();

                    // Turn values are copied to ConfigPrefs so that other code can read them
                    // without this object.
                    ConfigPrefs.putInt2(AdManager.getAppContext(AdManager.this), "qfq_turn", adConfig.getTurn());
                    ConfigPrefs.putInt2(AdManager.getAppContext(AdManager.this), "qfq_ad_turn", adConfig.getAdTurn());

                    saveTurnFlag(configs.getModel().getAdPopConfirm());

                    // Persisted under the same key that getAdConfig reads, so the next launch can
                    // start from this response.
                    MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());

                    AdCounter.resetCounters(configs.getModel());

                    // Ad networks are set up before SdkManager and the adapter, and before
                    // listeners hear of success.
                    runVivoInit(AdManager.this);

                    SdkManager.getInstance().init(AdManager.getAppContext(AdManager.this));
                    AdapterRegistry.setAdapter(new GlobalAdapter());

                    // Listeners are resolved before the OAID report, the init request, tracking
                    // and the refresh timer.
                    notifyListenersStatic(AdManager.this, true, null);

                    runOaidReport(AdManager.this);
                    runInitRequest(AdManager.this);

                    SensorsTracker.trackProcessVisit();


                    // scheduleRefreshTask only creates one timer, so repeated successes do not
                    // stack refresh tasks.
                    startRefreshTimer(AdManager.this);

                    DownloadGuideManager.getInstance().scheduleGuide(getAppContext(AdManager.this));

                    // appInfo is dereferenced without a null check, so init must have supplied a
                    // non-null AdConfig.
                    if (AdManager.this.appInfo.isCheckEnabled()) {
                        AdConfigChecker.checkAll();
                    }
                } else {
                    // The init request is sent even when the config response is unusable.
                    notifyListenersStatic(AdManager.this, false, "QfqAdConfig\u5bf9\u8c61\u5b9e\u4f8b\u6709\u9519\uff0c\u670d\u52a1\u5668\u8fd4\u56de\u51fa\u9519");
                    runInitRequest(AdManager.this);
                }
            }
        }, new NetResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QfqVolleyError error) {
                // Network errors also resolve every waiting listener with a failure and still send
                // the init request.
                notifyListenersStatic(AdManager.this, false, error.getMessage());

                runInitRequest(AdManager.this);
            }
        });
    }


    /**
     * These static helpers only forward to instance members, letting the anonymous callbacks reach
     * them through AdManager.this.
     */
    public static void startCsjInit(AdManager adMaxManager) {
        adMaxManager.initCsjSdk();
    }

    public static void runVivoInit(AdManager adMaxManager) {
        adMaxManager.checkVivoAndInit();
    }

    public static String setConfigJson(AdManager adMaxManager, String json) {
        adMaxManager.configJson = json;
        return json;
    }

    public static AtomicBoolean getRequestingFlag() {
        return requesting;
    }

    public static AtomicBoolean getInitializedFlag() {
        return initialized;
    }

    public static void applyTurnFlag(AdManager adMaxManager, int status) {
        adMaxManager.saveTurnFlag(status);
    }

    public static void notifyListenersStatic(AdManager adMaxManager, boolean success, String msg) {
        adMaxManager.notifyListeners(success, msg);
    }

    public static Context getAppContext(AdManager adMaxManager) {
        return adMaxManager.context;
    }

    public static void runOaidReport(AdManager adMaxManager) {
        adMaxManager.reportOaid();
    }

    public static void runInitRequest(AdManager adMaxManager) {
        adMaxManager.sendInitRequest();
    }

    public static void runRefreshAdConfig(AdManager adMaxManager) {
        adMaxManager.refreshAdConfigRequest();
    }

    public static QfqAdConfig.AdConfigModel setAdConfig(AdManager adMaxManager, QfqAdConfig.AdConfigModel model) {
        adMaxManager.adConfig = model;
        return model;
    }

    public static void startRefreshTimer(AdManager adMaxManager) {
        adMaxManager.scheduleRefreshTask();
    }

    /**
     * Starts distinct-id tracking with the current oaid, which may still be null; any exception is
     * ignored.
     */
    public final void reportOaid() {
        try {
            DistinctIdWatcher watcher = new DistinctIdWatcher();
            watcher.startTracking(oaid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends an empty QfqReqInit with null response and error listeners, so its outcome is never
     * observed here.
     */
    public final void sendInitRequest() {
        QfqReqInit initInfo = new QfqReqInit();
        AdApiClient.getInstance().requestInit(initInfo, null, null);
    }

    public final void scheduleRefreshTask() {
        if (refreshTimer == null) {
            refreshTimer = new DelayedRunner(new Handler(Looper.getMainLooper()));
            Runnable refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    runRefreshAdConfig(AdManager.this);
                }
            };

            // 1200000 ms is 20 minutes; the runnable calls refreshAdConfigRequest on the main
            // looper.
            refreshTimer.postDebounced(refreshRunnable, 1200000L, true);// 20 分钟

        }
    }


    public final void refreshAdConfigRequest() {
        // 首次调度时跳过
        if (firstLaunch) {
            firstLaunch = false;
            return;
        }

        // The refresh reuses the oaid from the first request; with no oaid, the request is sent
        // without one.
        QfqReqInfo reqInfo = new QfqReqInfo();
        if (!DeviceUtil.isEmpty(oaid)) {
            reqInfo.setOaid(oaid);
        }

        AdApiClient.getInstance().postInfo(reqInfo, new NetResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();

                QfqAdConfig configs = gson.fromJson(response.toString(), QfqAdConfig.class);
                // On success the refresh updates the same state as the first request and writes
                // the same cache key, but does not start networks or notify listeners. Errors are
                // ignored.
                if (configs != null && configs.getModel() != null && configs.getStatus() == 0) {
                    configJson = response.toString();

                    adConfig = configs.getModel();

                    ConfigPrefs.putInt2(AdManager.getAppContext(AdManager.this), "qfq_turn", adConfig.getTurn());
                    ConfigPrefs.putInt2(AdManager.getAppContext(AdManager.this), "qfq_ad_turn", adConfig.getAdTurn());


                    MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());

                    AdCounter.resetCounters(configs.getModel());

                    SensorsTracker.trackProcessVisit();
                }
            }
        }, new NetResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QfqVolleyError error) {
            }
        });
    }

    /**
     * A listener is queued here even when permission is denied, because the failure branch
     * notifies it right away.
     */
    public void setPermissionGranted(boolean granted, AdListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        this.permissionGranted = granted;

        if (granted) {
            // With a cached or in-memory config, the ad networks start at once and listeners
            // succeed without a new server request.
            if (getInstance().getAdConfig() != null) {


                //已经初始化过
                initialized.set(true);

                checkVivoAndInit();

                notifyListeners(true, null);

            } else {
                // With no config available, the flag is cleared and the full startup runs, and
                // startAdSdk sets it back to true.
                initialized.set(false);
                //还未初始化
                startAdSdk();
            }
        } else {
            notifyListeners(false, "\u5c1a\u672a\u6267\u884c\u6743\u9650\u7533\u8bf7");
        }
    }

    // vivo 低版本且 turn 为 0 时不初始化广告平台
    public final void checkVivoAndInit() {
        // The ad networks are skipped only when all of these hold: the manufacturer string
        // matches, the SDK level is at most N_MR1, and the config's turn is 0. Otherwise
        // initAdNetworks runs.
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) && DeviceUtil.getSdkInt() <= Build.VERSION_CODES.N_MR1 && getInstance().getAdConfig() != null && getInstance().getAdConfig().getTurn() == 0) {

        } else {
            initAdNetworks();
        }
    }
    /**
     * Chooses one of three setups: the ATSDK aggregator when the config has a non-null
     * top_unEnable, else AdSdkInitializer when a "csj_un" id exists, else separate TTAdSdk, GDT
     * and KsAdSDK setup.
     */
    public final void initAdNetworks() {
        if (getAdConfig() != null && getAdConfig().getTop_unEnable() != null) {
            // Direct download is enabled in TTATInitManager only while AdUtils.isAdReady() is
            // false.
            TTATInitManager.getInstance().setIsOpenDirectDownload(!AdUtils.isAdReady());
            initTopOnSdk();
        } else {
            String csjKey = AdSelector.getPlatformId("csj_un");
            if (!DeviceUtil.isEmpty(csjKey)) {
                AdSdkInitializer.init(context.getApplicationContext(), appInfo.getRegion(), csjKey, appInfo.isDebugMode());
            } else {
                runCsjInitOnMain();
                initGdtSdk();
                initKsSdk();
            }
        }
    }

    public final void initTopOnSdk() {

        try {
            // Dimension entries with empty values are dropped, and initCustomMap is only called if
            // at least one entry is left. Errors here do not stop the ATSDK init below.
            if (getAdConfig().getDimension() != null && getAdConfig().getDimension().size() > 0) {
                Map<String, Object> dimenConfig = new HashMap<>();
                for (Map.Entry<String, String> entry : getAdConfig().getDimension().entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dimenConfig.put(entry.getKey(), entry.getValue());
                    }
                }
                if (dimenConfig.size() > 0) {
                    ATSDK.initCustomMap(dimenConfig);//设置自定义维度参数
                }
            }
        } catch (Exception ignored) {
        }

        ATSDK.integrationChecking(context);
        // The "top_un" id and key come from AdSelector; they are passed to ATSDK.init even if they
        // are empty.
        String appId = AdSelector.getPlatformId("top_un");
        String appKey = AdSelector.getAppKey("top_un");

        ATSDK.init(context, appId, appKey);//初始化聚合广告

    }

    /**
     * Does nothing when no "csj" id is configured; the init callback ignores both success and
     * failure.
     */
    public final void initCsjSdk() {
        String appId = AdSelector.getPlatformId("csj");
        if (!DeviceUtil.isEmpty(appId)) {
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(appId) // 穿山甲平台上获取的媒体 ID
                    .useTextureView(true) // 视频播放场景使用 TextureView
                    .appName(appInfo.getRegion()) // APP 名称
                    .titleBarTheme(1) // 落地页主题
                    .allowShowNotify(true) // 是否允许 SDK 展示通知栏提示
                    .debug(appInfo.isDebugMode()) // 是否开启调试
                    .directDownloadNetworkType(4, 3) // 允许直接下载的网络状态集合
                    .supportMultiProcess(true) // 是否支持多进程
                    .build();

            TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                }
            });

        }

    }

    // 在主线程初始化穿山甲
    public final void runCsjInitOnMain() {
        // Runs initCsjSdk directly on the main thread, and otherwise posts it there, so the init
        // always happens on the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            initCsjSdk();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startCsjInit(AdManager.this);
                }
            });
        }
    }

    /**
     * GDT and KsAdSDK init are each skipped when their platform id is empty. Both receive the
     * application context.
     */
    public final void initGdtSdk() {
        String appId = AdSelector.getPlatformId("gdt");
        if (!StringUtils.isEmpty(appId)) {
            GDTADManager.getInstance().initWith(context.getApplicationContext(), appId);
        }
    }

    public final void initKsSdk() {
        String appId = AdSelector.getPlatformId("ks");
        if (!StringUtils.isEmpty(appId)) {

            KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .build());
        }
    }


    /**
     * Null and duplicate listeners are ignored, so each listener is called at most once per
     * notification.
     */
    public final synchronized void addListener(AdListener listener) {
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Every queued listener gets the same result and is then removed through the iterator.
     * Listeners added later wait for the next notification.
     */
    public final synchronized void notifyListeners(boolean granted, String message) {
        if (listeners != null && listeners.size() > 0) {

            Iterator<AdListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AdListener listener = iterator.next();
                if (granted) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(message);
                }
                iterator.remove();
            }
        }
    }


    /**
     * Created lazily by scheduleRefreshTask; a non-null value means the refresh is already
     * scheduled.
     */
    public DelayedRunner refreshTimer;

    /**
     * Returns TTAdSdk's manager directly; it is only meaningful after initCsjSdk has run.
     */
    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

}
