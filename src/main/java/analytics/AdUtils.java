package analytics;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.ad.api.AdSdk;
import app.ad.api.PermissionRequester;
import app.ad.fullscreen.AdWebBridge;
import app.ad.init.AdManager;
import app.sdk.util.PackageUtils;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import app.util2.PopupRouter;
import app.window.cutout.NotchHelper;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran9.ys9.ahvhkq.tool.model.QfqAdConfig;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqDownloadModel;
import ran9.ys9.ahvhkq.tool.service.QfqDownloadApkService;

/**
 * Static helpers of the ad SDK that the app and its pages call: the ad config's switches, the
 * user's ids, pop windows, the interaction-ad dialog, app downloads and the status bar.
 */
public class AdUtils {

    /**
     * True when the server asks for a confirmation before ad downloads (adPopConfirm above 0,
     * stored by AdManager as "dd" = 0): the app then runs in its cautious mode.
     */
    public static boolean isAdReady() {
        return MMKV.defaultMMKV().decodeInt("dd", 1) == 0;
    }

    public static boolean hasAdPermission() {
        return AdManager.getInstance().isAdEnabled();
    }

    /** The switch of the settings page. */
    public static boolean isSupported() {
        return MMKV.defaultMMKV().decodeInt("qfq_splash_enabled", 1) == 1;
    }

    public static void setSplashEnabled(boolean enabled) {
        MMKV.defaultMMKV().encode("qfq_splash_enabled", enabled ? 1 : 0);
    }

    public static PermissionRequester createAdFactory() {
        return new AdWebBridge();
    }

    /** Opens the pop window of the given type; its buttons answer under md5(id). */
    public static void showAd(int type, String id, Activity activity, String data) {
        PopupRouter.openPopWindow(type, id, activity, data);
    }

    public static void showAdById(int type, String url, String callback, Activity activity) {
        PopupRouter.openPageByType(type, url, callback, activity);
    }

    /** Downloads (and installs) an app. */
    public static void showAdDialog(Activity activity, String url, String name, String callback, String json) {
        QfqDownloadApkService.startDownload(activity, new QfqDownloadModel(url, name, callback, json, 0));
    }

    public static boolean isPackageInstalled(Activity activity, String packageName, String json) {
        return PackageUtils.isPackageInstalled(activity, packageName);
    }

    /** Opens the interaction-ad dialog for the ad position. */
    public static void openCsjDialog(Activity activity, int interactionType, String code) {
        Intent intent = new Intent(activity, QfqCsjAdDialogActivity.class);
        intent.putExtra("type", interactionType);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    public static void openMiniProgram(String id, String path) {
        AdSdk.getUserService().login(id, path);
    }

    /** Status bar of a page: penetrable or coloured, dark or light icons. */
    public static void openAdPage(Activity activity, boolean penetrable, String color, boolean darkIcons) {
        DeviceUtil.setStatusBar(activity, penetrable, color, darkIcons);
    }

    public static boolean hasNotch(Activity activity) {
        return NotchHelper.getInstance().hasCutout(activity.getWindow());
    }

    /** Height of the notch. */
    public static int getNotchHeight(Activity activity) {
        return NotchHelper.getInstance().getCutoutHeight(activity.getWindow());
    }

    /** Height of the status bar. */
    public static int getStatusBarHeight(Activity activity) {
        return NotchHelper.getInstance().getStatusBarHeight(activity.getWindow());
    }

    /** An action chosen in a pop window, for the analytics. */
    public static void recordEvent(String code) {
        try {
            SensorsTracker.trackEvent("popWindowAction", new JSONObject().put("code", code));
        } catch (Exception ignored) {
        }
    }

    /** Today's count of shown videos of the type (4 reward, 5 full-screen). */
    public static int getAdConfigValue(int adType) {
        return AdSelector.getVideoCount(adType);
    }

    public static String getCachedAdInfo() {
        return AdManager.getInstance().getConfigJson();
    }

    public static int getTurn2() {
        QfqAdConfig.AdConfigModel config = AdManager.getInstance().getAdConfig();
        return config != null ? config.getTurn() : 0;
    }

    public static int getAdTurn2() {
        QfqAdConfig.AdConfigModel config = AdManager.getInstance().getAdConfig();
        return config != null ? config.getAdTurn() : 0;
    }

    public static int getExAdTurn2() {
        QfqAdConfig.AdConfigModel config = AdManager.getInstance().getAdConfig();
        return config != null ? config.getExAdTurn() : 0;
    }

    /** The app id at the ad server. */
    public static String getChannel() {
        return AdManager.getInstance().getAppId();
    }

    public static String getAdPlatformId() {
        return AdManager.getInstance().getAppId();
    }

    public static String getAppChannel() {
        return AdManager.getInstance().getChannel();
    }

    /** The channel the app was installed from. */
    public static String getDownloadChannel() {
        return AdManager.getInstance().getFallbackChannel();
    }

    /** The member id of the bound user. */
    public static String getUserIdentifier() {
        return AdManager.getInstance().getUserId();
    }

    public static String getUserToken() {
        return AdManager.getInstance().getUserToken();
    }

    /** The user token (shown as "token"). */
    public static String getAppVersion() {
        return getUserToken();
    }

    public static String getSplashConfig() {
        return AdManager.getInstance().getSdkVersion();
    }

    /** Days since the user registered (0 on the first day), -1 when unknown. */
    public static long getRegisterDays() {
        Date registered = registerTime();
        if (registered == null) {
            return -1;
        }
        return (startOfDay(new Date()) - startOfDay(registered)) / (24 * 60 * 60 * 1000L);
    }

    public static String formatRegisterDate(String pattern) {
        Date registered = registerTime();
        return registered == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(registered);
    }

    private static Date registerTime() {
        AdManager manager = AdManager.getInstance();
        if (manager.getUser() == null || manager.getUser().getModel() == null || DeviceUtil.isEmpty(manager.getUser().getModel().getTime())) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(manager.getUser().getModel().getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
