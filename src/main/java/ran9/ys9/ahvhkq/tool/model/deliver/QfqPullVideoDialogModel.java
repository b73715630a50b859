/*
 * Holds the settings shared by the pull-video dialog and the pull-video notification: title text
 * with a number and unit, an account line, an icon and an ad configuration, all filled from JSON
 * by jsonToObject. Each nested holder is replaced by a new instance only when its key maps to a
 * JSON object. Sub-keys missing from that object keep the new holder's defaults, and top-level
 * keys that are absent leave the existing holders untouched.
 */
package ran9.ys9.ahvhkq.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 拉视频弹窗和拉视频通知栏样式
 */


public class QfqPullVideoDialogModel implements Serializable {

    public TextInfo textInfo; // 标题文本
    public Icon icon; //图标
    public AccountInfo accountInfo; //账户文本
    public AdConfig adConfig; //广告配置

    /**
     * The four blocks write separate fields, so their order has no effect on the result. Icon
     * follows a stricter rule: it is set only when the icon object contains iconUrl.
     */
    public void jsonToObject(JSONObject reader) {
        if (reader.has("accountInfo")) {
            JSONObject tmp = reader.optJSONObject("accountInfo");
            if (tmp != null) {
                accountInfo = new AccountInfo();
                if (tmp.has("visible")) {
                    accountInfo.visible = tmp.optInt("visible");
                }
                if (tmp.has("accountDesc")) {
                    accountInfo.accountDesc = tmp.optString("accountDesc");
                }
            }
        }
        if (reader.has("adConfig")) {
            JSONObject tmp = reader.optJSONObject("adConfig");
            if (tmp != null) {
                adConfig = new AdConfig();
                if (tmp.has("time")) {
                    adConfig.time = tmp.optInt("time");
                }
                if (tmp.has("adCode")) {
                    adConfig.adCode = tmp.optString("adCode");
                }
                if (tmp.has("adType")) {
                    adConfig.adType = tmp.optInt("adType");
                }
            }
        }
        // TextInfo starts preDesc and unit as empty strings. For example, {"textInfo": {"number":
        // 50}} yields preDesc "", number 50 and unit "" rather than nulls, and a non-numeric
        // number becomes 0.
        if (reader.has("textInfo")) {
            JSONObject tmp = reader.optJSONObject("textInfo");
            if (tmp != null) {
                textInfo = new TextInfo();
                if (tmp.has("preDesc")) {
                    textInfo.preDesc = tmp.optString("preDesc");
                }
                if (tmp.has("number")) {
                    textInfo.number = tmp.optInt("number");
                }
                if (tmp.has("unit")) {
                    textInfo.unit = tmp.optString("unit");
                }
            }
        }

        if (reader.has("icon")) {
            JSONObject tmp = reader.optJSONObject("icon");
            if (tmp != null && tmp.has("iconUrl")) {
                icon = new Icon();
                icon.iconUrl = tmp.optString("iconUrl");
            }
        }
    }

    /**
     * visible is read with optInt, so a non-numeric value becomes 0. accountDesc stays null when
     * absent.
     */
    public static class AccountInfo implements Serializable {
        public int visible; //是否可见
        public String accountDesc;//账户描述

    }

    public static class AdConfig implements Serializable {
        public int time; //跳转对应广告时间(秒)
        public String adCode; //对应跳转指定adCode
        public int adType; //广告类型

    }

    public static class TextInfo implements Serializable {
        public String preDesc = "";// 标题文本前缀
        public int number;// 收益数值
        public String unit = ""; // 单位
    }

    public static class Icon implements Serializable {
        public String iconUrl; //图标

    }
}
