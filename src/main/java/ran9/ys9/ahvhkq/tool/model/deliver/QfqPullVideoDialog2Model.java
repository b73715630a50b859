/*
 * Carries the second pull-video dialog style: a title text, an earnings text, an icon and an ad
 * configuration, filled from JSON by jsonToObject. Each key is copied only when present. The
 * adConfig and icon holders are rebuilt only when their key maps to a JSON object, so absent or
 * non-object values leave the earlier field values in place.
 */
package ran9.ys9.ahvhkq.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 拉视频弹窗样式2
 */


public class QfqPullVideoDialog2Model implements Serializable {

    public String text1;// 标题文本
    public String text2; // 收益文本
    public Icon icon; //图标
    public AdConfig adConfig; //广告配置

    /**
     * The icon is created only when the icon object also contains iconUrl, so {"icon": {}} leaves
     * icon unchanged. A fresh AdConfig starts its time and adType at 0 and its adCode at null
     * before the present sub-keys are applied.
     */
    public void jsonToObject(JSONObject reader) {
        if (reader.has("text1")) {
            text1 = reader.optString("text1");
        }
        if (reader.has("text2")) {
            text2 = reader.optString("text2");
        }

        if (reader.has("adConfig")) {
            JSONObject tmp = reader.optJSONObject("adConfig");
            if (tmp != null){
                adConfig = new AdConfig();
                if(tmp.has("time")){
                    adConfig.time = tmp.optInt("time");
                }
                if(tmp.has("adCode")){
                    adConfig.adCode = tmp.optString("adCode");
                }
                if(tmp.has("adType")){
                    adConfig.adType = tmp.optInt("adType");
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

    public static class TextInfo implements Serializable{
        public int number;
        public String unit;
    }

    public static class AdConfig implements Serializable{
        public int time; //跳转对应广告时间(秒)
        public String adCode; //对应跳转指定adCode
        public int adType; //广告类型
    }

    public static class Icon implements Serializable{
        public String iconUrl; //图标

    }

}
