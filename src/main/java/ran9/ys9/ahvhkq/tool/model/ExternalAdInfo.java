/*
 * A plain, mutable holder for an external ad: source, title, target URL, tag, image URL and
 * optional nested app details, all as public fields. toString gives a one-line summary for logs.
 */
package ran9.ys9.ahvhkq.tool.model;

import androidx.annotation.NonNull;

public class ExternalAdInfo {
    /**
     * App details grouped apart from the ad. Every field is public and unchecked, and each may be
     * null.
     */
    public static class AppInfo {
        public String appName;
        public String appDeveloperName;
        public String appVersion;
        public String appDownloadUrl;
        public String appPackageName;

        public static long constantKey(String networkType, String invoiceId, float latitude) {
            return 8854027048670440486L;
        }

        public static void noOpFirst(int responseTime, double longitude, long reservationId, boolean blocked) {}

        public static void noOpSecond(float latitude, long reservationId, int responseTime, String source) {}

        public static int constantFlag(int limit) {
            return -1623205262;
        }

        public static boolean constantCheck(double longitude, long reservationId) {
            return true;
        }
    }

    public String source;
    public String title;
    public String targetUrl;
    public String adTag;
    public String imageUrl;
    /**
     * May be null; toString handles that case without throwing.
     */
    public AppInfo app;

    @NonNull
    @Override
    public String toString() {
        // When app is null, its fields are described as null.
        // Null strings print as "null".
        AppInfo appInfo = app != null ? app : new AppInfo();
        // source, targetUrl, imageUrl and appDeveloperName are left out of the text, and
        // appDownloadUrl is labelled downUrl. For example, with app null, title "A" and adTag
        // unset, the result is "appName:null appVersion:null downUrl:null packageName:null title:A
        // adTag:null".
        return String.format("appName:%s appVersion:%s downUrl:%s packageName:%s title:%s adTag:%s", appInfo.appName, appInfo.appVersion, appInfo.appDownloadUrl, appInfo.appPackageName, title, adTag);
    }

    public static int constantCode() {
        return -240070655;
    }

    public static double constantRatio(int start, int end) {
        return 0.6893289862742272;
    }

    public static long constantId() {
        return -7592082187863877939L;
    }

    public static long constantOffset(int minZone) {
        return -6322443884464453309L;
    }
}
