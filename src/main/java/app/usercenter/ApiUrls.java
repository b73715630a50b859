/*
 * Picks base URLs for each backend service, and every getter switches between a test host and a
 * production host. The choice follows the debug flag of the config returned by QfqManager, which
 * is read again on each call.
 */
package app.usercenter;

import ran4.px4.qdquwbilhaw.sdk.QfqManager;

public class ApiUrls {
    public static String getMainUrl() {
        return isTestEnv() ? "http://api-test.example/" : "https://api.example/";
    }
    public static String getHongbaoApiUrl() {
        return isTestEnv() ? "http://redpacket-beta.example/api/" : "https://api2.example/api/";
    }
    public static String getV2Url() {
        return isTestEnv() ? "http://webservice-beta.example/" : "https://api.example/v2/";
    }

    public static String getWebUrl() {
        return isTestEnv() ? "http://web-test.example/" : "https://web.example/";
    }
    public static String getWeb3Url() {
        return isTestEnv() ? "https://web3-test.example/" : "https://web3.example/";
    }
    /**
     * The singleton config is read on every lookup, so a change to the debug flag affects the URLs
     * built after it.
     */
    public static boolean isTestEnv() {
        return QfqManager.getInstance().getConfig().isDebug();
    }
}
