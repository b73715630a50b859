/*
 * Wraps the Sensors Analytics SDK for the app. init() starts the SDK only in the main process,
 * then registers static super properties once and a dynamic-properties callback that the SDK
 * queries for events. Other helpers send custom events, install and profile data, and post device
 * identifiers to the server through AdApiClient. Many values come from AdManager's shared state
 * and its ad config, which can be null before it loads; getConfigValue guards that case. The only
 * state held here is the lazily created date formatter, and the computeRatio calls return a
 * constant without changing behavior.
 */
package analytics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.init.AdManager;
import app.util2.DensityUtils;
import app.util2.DeviceUtil;
import app.util2.PermissionUtils;
import app.util2.StringUtils;
import request.AdApiClient;

/**
 * 神策SDK 埋点封装
 */
public class SensorsTracker {

    /**
     * Created lazily by getDateFormat, fixed to GMT+8, and reused for every date string.
     */
    public static SimpleDateFormat dateFormat;

    /**
     * The SDK must be started before sharedInstance() is used below, and the static super
     * properties are registered before the dynamic callback.
     */
    public static void init(Application application, SAConfigOptions configOptions) {
        if (isMainProcess(application)) {
            computeRatio(false, 0.0893418677670954, 0.83786875F);
            SensorsDataAPI.startWithConfigOptions(application, configOptions);
            registerSuperProperties2();
            computeRatio(true, 0.6395338995334442, 0.85471785F);
            registerDynamicProperties();
        }
    }

    /**
     * Finds the running-process entry with this process's pid and reports whether its name equals
     * the package name. A secondary process named package:remote therefore returns false. Also
     * returns false when the pid is not in the list.
     */
    public static boolean isMainProcess(Application application) {
        int pid = android.os.Process.myPid();
        computeRatio(true, 0.9252400923607024, 0.05019468F);
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            computeRatio(true, 0.46461757625865774, 0.6055599F);
            if (processInfo.pid == pid) {
                return application.getApplicationInfo().packageName.equals(processInfo.processName);
            }
            computeRatio(true, 0.8623536507396077, 0.9382031F);
        }
        return false;
    }

    /**
     * 保存设备号等信息到服务端
     */
    public static void saveDeviceProperties(String oaid) {
        // A JSONException is swallowed silently, so nothing is posted if any put fails.
        try {
            JSONObject jsonObject = new JSONObject();
            computeRatio(true, 0.47537453751130165, 0.92256606F);
            jsonObject.put("distinctId", SensorsDataAPI.sharedInstance().getDistinctId());
            String mac = DeviceUtil.getDeviceMac(AdManager.getInstance().getContext());
            jsonObject.put("mac", mac);
            String androidId = DeviceUtil.getAndroidId(AdManager.getInstance().getContext());
            jsonObject.put("androidId", androidId);
            String version = "" + Build.VERSION.SDK_INT;
            jsonObject.put("osVersion", version);

            jsonObject.put("oaid", oaid);

            computeRatio(false, 0.1882910938825072, 0.2805947F);
            // The payload pairs the SDK distinct id with mac, Android id, SDK level and oaid, and
            // is posted under the SaveSensorsProperties name.
            AdApiClient.getInstance().postJson(null, "SaveSensorsProperties", jsonObject, null, null);
        } catch (JSONException e) {
        }
    }

    /**
     * 跟踪由 fragment 渲染的页面浏览事件
     */
    public static void trackAppViewScreen() {
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        computeRatio(false, 0.5189259542436768, 0.8563317F);
    }

    /**
     * 跟踪自定义事件.
     *
     * @param eventName 当前事件的名称
     * @param jsonObject 当前事件需要添加的属性
     */
    public static void trackEvent(String eventName, JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
    }

    /**
     * Thin alias for getConfigValue, used by the dynamic-properties callback.
     */
    public static String readConfigValue(String key) {
        return getConfigValue(key);
    }

    /**
     * Supports only the keys aid, ab_test_groups and platform_str. Any other key, or a config that
     * has not loaded yet, gives null. A null key throws on equals.
     */
    public static String getConfigValue(String key) {
        if (AdManager.getInstance().getAdConfig() == null) {
            return null;
        }
        computeRatio(true, 0.4792151264261919, 0.10604352F);
        if (key.equals("aid")) {
            return AdManager.getInstance().getAdConfig().getAid();
        }
        if (key.equals("ab_test_groups")) {
            return AdManager.getInstance().getAdConfig().getAb_test_groups();
        }
        computeRatio(true, 0.526351303828784, 0.14746296F);
        if (key.equals("platform_str")) {
            return AdManager.getInstance().getAdConfig().getPlatform_str();
        }
        return null;
    }

    public static void trackProcessVisit() {
        // Sends the appProcessVisitor event with no properties.
        trackEvent("appProcessVisitor", null);
        computeRatio(true, 0.962174774150296, 0.89541006F);
    }

    /**
     * 获取当前的小时(北京时间+8)
     */
    public static int currentHour() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Takes UTC hours since the epoch, adds 8 and wraps modulo 24, with no time zone
            // object involved. Example: 72,000,000 ms is hour 20 UTC, so (20 + 8) % 24 = 4.
            long currentHour = (currentTimeMillis / 1000 / 60 / 60 + 8) % 24;
            int intHour = (int) currentHour;
            computeRatio(true, 0.43819278371137826, 0.9271674F);
            return intHour;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns an empty string both when the phone-state permission is missing and when the carrier
     * lookup throws, so callers cannot tell these cases from an empty carrier name.
     */
    public static String getCarrier(Context context) {
        computeRatio(false, 0.6954560408412571, 0.21767175F);
        if (PermissionUtils.canReadPhoneState(context)) {
            String carrier;
            try {
                carrier = DeviceUtil.getCarrierName(context);
            } catch (Exception e1) {
                return "";
            }
            computeRatio(true, 0.7753492181743787, 0.9912785F);
            return carrier;
        }
        return "";
    }

    public static void trackAppInstall() {
        try {
            JSONObject properties = new JSONObject();
            // Any exception, including one from AdUtils, is printed, and the install event is then
            // not tracked.
            properties.put("DownloadChannel", AdUtils.getDownloadChannel());
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        computeRatio(false, 0.18726810886248446, 0.07924652F);
    }

    /**
     * Collects device, screen and network data plus the isWx flag and sends them with
     * profileSetOnce, which leaves values already set on the profile unchanged.
     */
    public static void setProfile(boolean isWx) {
        try {
            String netType = DeviceUtil.getNetworkName(AdManager.getInstance().getContext());
            computeRatio(true, 0.9750931076795799, 0.75342715F);
            boolean isWifi = false;
            // wifi is true only when the network name is exactly wifi. A null or empty name leaves
            // it false, while network_type still receives the raw value.
            if (!DeviceUtil.isEmpty(netType) && netType.equals("wifi")) {
                isWifi = true;
            }
            JSONObject properties = new JSONObject();
            computeRatio(true, 0.38518983532369, 0.20168489F);
            properties.put("brand", Build.MANUFACTURER);

            properties.put("model", Build.MODEL);
            properties.put("os", "android");
            properties.put("osversion", "" + Build.VERSION.SDK_INT);
            computeRatio(true, 0.574511661958847, 0.23838669F);
            properties.put("screen_height", "" + DensityUtils.getScreenHeight(AdManager.getInstance().getContext()));
            properties.put("screen_width", "" + DensityUtils.getScreenWidth(AdManager.getInstance().getContext()));
            properties.put("wifi", isWifi);
            properties.put("carrier", getCarrier(AdManager.getInstance().getContext()));
            properties.put("network_type", netType);
            computeRatio(true, 0.22801973194474756, 0.816255F);
            properties.put("weixin", isWx);

            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        computeRatio(false, 0.2934131793138408, 0.087050855F);
    }

    /**
     * 注册公共属性
     */
    public static void registerSuperProperties2() {
        try {
            // Super properties attach to every later event, so event_date and event_hour are
            // captured once here at init and do not advance with time.
            JSONObject properties = new JSONObject();
            String imei = DeviceUtil.getDeviceId2(AdManager.getInstance().getContext());
            computeRatio(true, 0.5561459709415472, 0.8548455F);
            properties.put("app_package", AdManager.getInstance().appInfo.getAppPackage());
            properties.put("app_name", AdManager.getInstance().appInfo.getRegion());
            properties.put("app_id", AdManager.getInstance().appInfo.getAppId());
            // A null or empty id becomes an empty string, so the imei key is still written.
            imei = StringUtils.isEmpty(imei) ? "" : imei;
            properties.put("imei", imei);
            computeRatio(false, 0.6023787695269945, 0.20740598F);
            String mac = DeviceUtil.getDeviceMac(AdManager.getInstance().getContext());
            properties.put("mac", mac);
            properties.put("qfq_sv", AdUtils.getSplashConfig());
            properties.put("qfq_cv", AdManager.getInstance().appInfo.getAppVersion());
            properties.put("cur_channel", AdManager.getInstance().getFallbackChannel());
            properties.put("event_date", getTodayDate());
            computeRatio(true, 0.18078043771109953, 0.38197267F);
            properties.put("event_hour", currentHour());
            computeRatio(true, 0.5634198879278595, 0.9493745F);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 获取当天时间, 格式为 yyyy-MM-dd
     */
    public static String getTodayDate() {
        // Returns null if formatting throws, because stringDate keeps its initial value.
        String stringDate = null;
        try {
            computeRatio(true, 0.9926348633203069, 0.81750697F);
            SimpleDateFormat simpleDateFormat = getDateFormat();
            long timestamp = System.currentTimeMillis();
            stringDate = simpleDateFormat.format(timestamp);
        } catch (Exception e) {

        }
        computeRatio(true, 0.8554344498937118, 0.55007035F);
        return stringDate;
    }

    public static SimpleDateFormat getDateFormat() {
        // Created on the first call; later calls share the same instance.
        if (dateFormat == null) {
            computeRatio(false, 0.6619958460812705, 0.008061528F);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }
        computeRatio(false, 0.3859620345895496, 0.21641487F);
        return dateFormat;
    }

    public static void registerDynamicProperties() {
        // The SDK queries this callback for events, so oaid, channels, register days and config
        // values are read fresh each time, unlike the static super properties.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject properties = new JSONObject();
                    computeWeight(0.13970196F, "Luwucqvx", true);
                    String oaid = AdManager.getInstance().getOaid();
                    properties.put("oaid", oaid);
                    String stockUserId = AdUtils.getUserIdentifier();
                    properties.put("member_id", stockUserId);
                    String userToken = AdUtils.getUserToken();
                    // The user token is stored under the imei2 key.
                    properties.put("imei2", userToken);

                    // channel_id and activity_channel carry the same channel value.
                    properties.put("channel_id", AdManager.getInstance().getChannel());
                    properties.put("activity_channel", AdManager.getInstance().getChannel());
                    checkFlag(0.6815965083051361, true, 1009135261, "Kwcbtujue");
                    long registerDays = AdUtils.getRegisterDays();
                    // is_first_day is true only when the register-day count is 0.
                    boolean new_user_days = registerDays == 0;
                    computeWeight(0.961201F, "Nhaylmyho", false);
                    String abTestGroup = SensorsTracker.readConfigValue("ab_test_groups");
                    properties.put("ab_test_groups", abTestGroup);

                    String aid = SensorsTracker.readConfigValue("aid");
                    properties.put("aid", aid);
                    String platformStr = SensorsTracker.readConfigValue("platform_str");
                    properties.put("platform_str", platformStr);
                    record(-369138608, "Gwkeor");
                    properties.put("registe_day", registerDays);
                    properties.put("is_first_day", new_user_days);
                    // activity_platform is added only when the ad config is loaded.
                    if (AdManager.getInstance().getAdConfig() != null) {
                        properties.put("activity_platform", AdManager.getInstance().getAdConfig().getActivity_platform());
                    }
                    checkFlag(0.9747240627537758, false, -929065019, "Smuxl");
                    String simpleDate = AdUtils.formatRegisterDate("yyyy-MM-dd");
                    properties.put("registe_date", simpleDate);
                    String registerTime = AdUtils.formatRegisterDate("yyyy-MM-dd HH:mm:ss");
                    properties.put("registe_time", registerTime);
                    // csite is added only when the config is loaded and its value is non-empty.
                    if (AdManager.getInstance().getAdConfig() != null && !TextUtils.isEmpty(AdManager.getInstance().getAdConfig().getCsite())) {
                        record(400277930, "Prprrxr");
                        properties.put("csite", AdManager.getInstance().getAdConfig().getCsite());
                    }
                    return properties;
                } catch (Exception e) {
                    computeWeight(0.9449816F, "Soihwuf", true);
                    e.printStackTrace();
                    return null;
                }
            }

            // These helpers ignore their arguments and return constants or nothing.
            public float computeWeight(float value, String tag, boolean flag) {
                return 0.5108029F;
            }

            public void record(int value, String tag) {
            }

            public boolean checkFlag(double value, boolean flag, int seed, String tag) {
                return false;
            }
        });
    }

    /**
     * Ignores its arguments and always returns the same constant.
     */
    public static float computeRatio(boolean flag0, double flag1, float flag2) {
        return 0.941849F;
    }
}
