/*
 * Starts GMMediationAdSdk once per process with a GMAdConfig built from the app name, app id,
 * debug flag and values held by the AdManager singleton. buildAdConfig adds segment info: the
 * device id as user id, the channel, and the non-empty dimension entries as custom infos. It also
 * sets the Android ID as publisher device id, the GMPangleOption settings, and a privacy config
 * that prefers the app's own OAID. A static flag set after initialize returns makes later calls do
 * nothing.
 */
package app.ad.init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.HashMap;
import java.util.Map;

import app.util2.DeviceUtil;

public class AdSdkInitializer {
    /**
     * Once this is true, initSdk skips everything, so a later call with another appId or debug
     * value has no effect.
     */
    public static boolean initialized;

    public static void init(Context context, String appName, String appId, boolean debug) {
        initSdk(context, appName, appId, debug);
        traceLabel(396658015, "Ejvgrxcv", 1527640159, -8109429432897770597L);
    }

    public static void initSdk(Context context, String appName, String appId, boolean debug) {
        if (!initialized) {
            traceCheck(true, 0.8191458f, "Dbmgg", 0.5121734f);
            // When appId is empty, buildAdConfig returns null, and that is what initialize
            // receives in that case. The initialized flag is set either way.
            GMMediationAdSdk.initialize(context, buildAdConfig(appName, appId, debug, context));
            initialized = true;
        }
    }

    public static GMAdConfig buildAdConfig(String appName, String appId, boolean debug, Context context) {
        // With an empty appId, no segment info, GMPangleOption settings or privacy config are
        // built at all.
        if (DeviceUtil.isEmpty(appId)) {
            return null;
        }
        markCheckpoint();
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId(AdManager.getInstance().getDeviceId());
        userInfoForSegment.setChannel(AdManager.getInstance().getChannel());
        // Any exception while reading the dimension map is swallowed. Custom infos are set only
        // after the loop ends, so they are never partly applied, and the user id and channel set
        // above stay in place.
        try {
            traceLabel(1177734926, "Gmirxhegu", -26696681, 3637314834681354073L);
            // Each getAdConfig() call goes back to the singleton. A null config, a null dimension
            // map or an empty dimension map leaves the custom infos unset.
            if (AdManager.getInstance().getAdConfig() != null && AdManager.getInstance().getAdConfig().getDimension() != null && AdManager.getInstance().getAdConfig().getDimension().size() > 0) {
                traceLabel(367345211, "Sqdamdet", -1144053274, 1109722935641531873L);
                HashMap hashMap = new HashMap();
                for (Map.Entry<String, String> entry : AdManager.getInstance().getAdConfig().getDimension().entrySet()) {
                    traceCheck(true, 0.5463709f, "Ftjfybvf", 0.05146295f);
                    // Entries with a null or empty value are dropped. For example, {a=x, b=""}
                    // becomes {a=x}.
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        hashMap.put(entry.getKey(), entry.getValue());
                    }
                    markCheckpoint();
                }
                // If every value was empty, no custom infos are set, rather than setting an empty
                // map.
                if (hashMap.size() > 0) {
                    userInfoForSegment.setCustomInfos(hashMap);
                }
            }
            traceCheck(false, 0.8862947f, "Hkhpqbgj", 0.7198348f);
        } catch (Exception e) {
            // 自定义分群信息读取失败时不上报
        }
        traceLabel(740661086, "Yuglaft", 1825040877, -4110408749247547091L);
        // openAdnTest is always false here, whatever the debug flag says.
        GMAdConfig.Builder builder = new GMAdConfig.Builder().setAppId(appId).setAppName(appName).setDebug(debug);
        traceCheck(false, 0.9775536f, "Jvutojrd", 0.68435097f);
        GMAdConfig.Builder configBuilder = builder.setPublisherDid(DeviceUtil.getAndroidId(context)).setOpenAdnTest(false).setConfigUserInfoForSegment(userInfoForSegment);
        GMPangleOption.Builder pangleBuilder = new GMPangleOption.Builder();
        markCheckpoint();
        GMPangleOption.Builder pangleBaseBuilder = pangleBuilder.setIsPaid(false).setTitleBarTheme(1).setAllowShowNotify(true).setAllowShowPageWhenScreenLock(true);
        getStepName(true, 978694119, false);
        GMPangleOption.Builder pangleFullBuilder = pangleBaseBuilder.setDirectDownloadNetworkType(4, 3).setIsUseTextureView(true).setNeedClearTaskReset().setKeywords("");
        markCheckpoint();
        return configBuilder.setPangleOption(pangleFullBuilder.build()).setPrivacyConfig(new GMPrivacyConfig() {
            // 优先使用应用自己获取的 OAID
            @Override
            public String getDevOaid() {
                // A non-empty OAID from AdManager wins. Otherwise the result of GMPrivacyConfig's
                // own getDevOaid is returned.
                String oaid = AdManager.getInstance().getOaid();
                recordTick(3634814033279341868L, 0.2894069432281262d);
                if (!DeviceUtil.isEmpty(oaid)) {
                    return oaid;
                }
                return super.getDevOaid();
            }

            public static void recordTick(long j, double d) {
            }
        }).build();
    }

    public static String getStepName(boolean z, int i, boolean z2) {
        return "Krityojli";
    }

    public static void markCheckpoint() {
    }

    public static boolean traceCheck(boolean z, float f, String str, float f2) {
        return true;
    }

    public static String traceLabel(int i, String str, int i2, long j) {
        return "Quqvvbu";
    }
}
