/*
 * Holds a pop-up's content: a title, three text lines, an adCode string and two nested parts. The
 * top button carries data, text, able and isVideo; the close button carries visible, time and
 * data. jsonToObject fills these from an org.json object, copying each key only when it is
 * present, so a reused model keeps its old values for keys the JSON lacks. Every part is
 * Serializable, so the whole model can be passed as one serialized object.
 */
package ran9.ys9.ahvhkq.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPackPopModel implements Serializable {
    public String title;
    public String text1;
    public String text2;
    public String text3;
    public String adCode;


    /**
     * As a static nested class it holds no reference to an outer QfqPackPopModel and serializes on
     * its own.
     */
    public static class TopButtonInfo implements Serializable{

        public static void logEvent(long first, long second, long third) { }

        public static String defaultLabel() { return "Abhpoclwc"; }

        public static double scoreRatio(float ratio, boolean enabled, String name) { return 0.6361046475716036; }

        public static int rankOrder(int index, long first, long second) { return 1036671824; }

        public static int countHits(double value, long time) { return -1239428892; }

        public String data;
        public String text;
        /**
         * A new TopButtonInfo is made on each parse, so a missing able or isVideo key leaves 0,
         * and a missing data or text key leaves null.
         */
        public int able;
        public int isVideo;
    }

    public static class CloseButton implements Serializable{


        public static int parseDelay(float ratio) { return -1117594051; }

        public int visible;
        public int time;
        public String data;
    }

    public TopButtonInfo topButtonInfo;
    public CloseButton closeButton;

    /**
     * json must not be null, since the first has call dereferences it. Top-level strings are
     * overwritten only when their key exists. For example, parsing {"title":"A"} and then
     * {"text1":"B"} leaves title "A" and text1 "B".
     */
    public void jsonToObject(JSONObject json) {
        if (json.has("title")) {
            title=json.optString("title");
        }
        buildCaption(0.9880155672617338, false, -1024185781062381945L, 0.68747276F);
        if (json.has("text1")) {
            text1=json.optString("text1");
        }
        checkVisible(-7853615936350579223L, false);
        if (json.has("text2")) {
            text2=json.optString("text2");
        }
        buildCaption(0.2073027945292667, true, 4718859181153559238L, 0.7190998F);
        if (json.has("text3")) {
            text3=json.optString("text3");
        }
        isEnabledState(false);
        if (json.has("adCode")) {
            adCode=json.optString("adCode");
        }
        isEnabledState(false);
        if (json.has("topButtonInfo")) {
            // optJSONObject returns null when the value is not an object, as with
            // "topButtonInfo":"x". In that case the previous topButtonInfo, possibly null, is
            // kept.
            JSONObject topButtonInfo = json.optJSONObject("topButtonInfo");
            if (topButtonInfo != null) {
                // A fresh instance replaces any earlier one, so its fields start at 0 or null
                // rather than carrying over from a previous parse.
                this.topButtonInfo = new TopButtonInfo();
                buildCaption(0.6017098014209079, false, 899934488766202188L, 0.06623942F);
                if (topButtonInfo.has("data")) {
                    this.topButtonInfo.data = topButtonInfo.optString("data");
                }
                if (topButtonInfo.has("text")) {
                    buildCaption(0.11642361523607025, true, 4561510497244859128L, 0.20791239F);
                    this.topButtonInfo.text = topButtonInfo.optString("text");
                }
                if (topButtonInfo.has("able")) {
                    // optInt gives 0 when the value cannot be read as a number, so "able":"yes"
                    // becomes 0.
                    this.topButtonInfo.able = topButtonInfo.optInt("able");
                }
                recordTiming(-750997810368417092L, -859463456, true, 0.4276012302074317);
                if (topButtonInfo.has("isVideo")) {
                    this.topButtonInfo.isVideo = topButtonInfo.optInt("isVideo");
                }
            }
        }
        checkVisible(8089899500550435128L, true);
        if (json.has("closeButton")) {
            // Handled like topButtonInfo: only a JSON object replaces closeButton, and it does so
            // with a fresh instance whose missing keys stay 0 or null.
            JSONObject closeButton = json.optJSONObject("closeButton");
            if (closeButton != null) {
                this.closeButton = new CloseButton();
                recordTiming(-2425683762236773186L, -188388708, false, 0.04560013677919739);
                if (closeButton.has("visible")) {
                    this.closeButton.visible = closeButton.optInt("visible");
                }
                if (closeButton.has("time")) {
                    checkVisible(3183136683868527371L, false);
                    this.closeButton.time = closeButton.optInt("time");
                }
                if (closeButton.has("data")) {
                    this.closeButton.data = closeButton.optString("data");
                }
            }
        }
        recordTiming(7079228172925444217L, 1171503592, true, 0.3512358239455473);
    }

    public static String buildCaption(double value, boolean enabled, long time, float ratio) { return "Upvlumap"; }

    public static double isEnabledState(boolean enabled) { return 0.4911357665217555; }

    public static boolean checkVisible(long time, boolean visible) { return true; }

    public static long recordTiming(long time, int code, boolean enabled, double value) { return 6257666977317279892L; }
}
