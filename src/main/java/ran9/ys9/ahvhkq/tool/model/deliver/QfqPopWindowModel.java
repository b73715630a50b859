/*
 * Holds one pop-up window's configuration, filled from a JSONObject by jsonToObject and marked
 * Serializable so the whole model, nested button holders included, can be passed along as one
 * object. jsonToObject copies each top-level key only when the reader has it, so absent keys keep
 * whatever the field already held. Nested objects for the buttons and the bounce ad are built into
 * the holder classes at the bottom only when their key maps to a JSON object. Calling jsonToObject
 * twice on one instance therefore merges the second JSON over the first rather than resetting the
 * model.
 */
package ran9.ys9.ahvhkq.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 弹窗配置
 */
public class QfqPopWindowModel implements Serializable {

    public String fromUrl; //用于上报点击
    public String title; //主标题
    public String desc; //副标题
    public int hasReward; //是否有奖励字段
    public String iconUrl; //图标
    public String rewardCount; //奖励金额
    public String rewardUnit; //奖励单位
    public String taskId;
    public String actionId;
    public int noIntercept;//拦截方式，默认0


    public TopButtonInfo topButtonInfo; //按钮-顶部
    public String coinDesc; //金币收益描述
    public CloseButton closeButton; //关闭按钮-底部
    public TopCloseButton topCloseButton; //关闭按钮-顶部
    public ExtraButton extraButton; //额外按钮
    public BottomButtonInfo bottomButtonInfo; //按钮-底部
    public BounceAdInfo bounceAdInfo; //弹启屏广告相关信息

    public String adCode; //广告ID
    public String channel;
    public int adType; //广告类型


    /**
     * noIntercept is set to 0 here so that a JSON without that key keeps the default interception
     * mode.
     */
    public QfqPopWindowModel(){
        this.noIntercept = 0;
    }

    /**
     * Every optX call runs only after has() confirms the key, so a missing key never overwrites a
     * field. An int key whose value can't be read as a number is stored as 0: "hasReward": "yes"
     * gives hasReward = 0, while "hasReward": "1" or 1 gives 1. String keys take the value's text
     * form.
     */
    public void jsonToObject(JSONObject reader) {
        if (reader.has("iconUrl")) {
            iconUrl = reader.optString("iconUrl");
        }
        if (reader.has("noIntercept")) {
            this.noIntercept = reader.optInt("noIntercept");
        }
        if (reader.has("fromUrl")) {
            fromUrl = reader.optString("fromUrl");
        }
        if (reader.has("title")) {
            title = reader.optString("title");
        }
        if (reader.has("hasReward")) {
            hasReward = reader.optInt("hasReward");
        }
        if (reader.has("desc")) {
            desc = reader.optString("desc");
        }
        if (reader.has("rewardUnit")) {
            rewardUnit = reader.optString("rewardUnit");
        }
        if (reader.has("rewardCount")) {
            rewardCount = reader.optString("rewardCount");
        }
        if (reader.has("adCode")) {
            adCode = reader.optString("adCode");
        }
        if (reader.has("channel")) {
            channel = reader.optString("channel");
        }
        if (reader.has("taskId")) {
            taskId = reader.optString("taskId");
        }

        if (reader.has("actionId")) {
            actionId = reader.optString("actionId");
        }
        if (reader.has("adType")) {
            adType = reader.optInt("adType");
        }
        if (reader.has("coinDesc")) {
            coinDesc = reader.optString("coinDesc");
        }

        // A new TopButtonInfo replaces any earlier one whenever the key holds an object, so
        // sub-keys missing from that object fall back to 0 or null, not to the previous holder's
        // values. If the key holds a non-object such as a string, optJSONObject returns null and
        // topButtonInfo is left untouched.
        if (reader.has("topButtonInfo")) {
            JSONObject tmp = reader.optJSONObject("topButtonInfo");
            if (tmp != null){
                topButtonInfo = new TopButtonInfo();
                if(tmp.has("multipleCount")){
                    topButtonInfo.multipleCount = tmp.optInt("multipleCount");
                }
                if(tmp.has("text")){
                    topButtonInfo.text = tmp.optString("text");
                }
                if(tmp.has("data")){
                    topButtonInfo.data = tmp.optString("data");
                }
                if(tmp.has("isVideo")){
                    topButtonInfo.isVideo = tmp.optInt("isVideo");
                }
            }
        }

        // Follows the same rule as topButtonInfo. visible and time become 0 when absent, and time
        // is in seconds per the field comment.
        if (reader.has("closeButton")) {
            JSONObject tmp = reader.optJSONObject("closeButton");
            if (tmp != null){
                closeButton = new CloseButton();
                if(tmp.has("visible")){
                    closeButton.visible = tmp.optInt("visible");
                }
                if(tmp.has("time")){
                    closeButton.time = tmp.optInt("time");
                }
                if(tmp.has("data")){
                    closeButton.data = tmp.optString("data");
                }
            }
        }

        // Only time and data are read for the top close button; unlike closeButton, it has no
        // visible flag.
        if (reader.has("topCloseButton")) {
            JSONObject tmp = reader.optJSONObject("topCloseButton");
            if (tmp != null){
                topCloseButton = new TopCloseButton();
                if(tmp.has("time")){
                    topCloseButton.time = tmp.optInt("time");
                }
                if(tmp.has("data")){
                    topCloseButton.data = tmp.optString("data");
                }
            }
        }

        if (reader.has("extraButton")) {
            JSONObject tmp = reader.optJSONObject("extraButton");
            if (tmp != null){
                extraButton = new ExtraButton();
                if(tmp.has("data")){
                    extraButton.data = tmp.optString("data");
                }
                if(tmp.has("text")){
                    extraButton.text = tmp.optString("text");
                }
            }
        }

        // BottomButtonInfo is a non-static inner class, so this instance method can create it
        // directly. text1 and text2 are read whether or not hasTimer is 1.
        if (reader.has("bottomButtonInfo")) {
            JSONObject tmp = reader.optJSONObject("bottomButtonInfo");
            if (tmp != null){
                bottomButtonInfo = new BottomButtonInfo();
                if(tmp.has("text")){
                    bottomButtonInfo.text = tmp.optString("text");
                }
                if(tmp.has("data")){
                    bottomButtonInfo.data = tmp.optString("data");
                }
                if(tmp.has("hasTimer")){
                    bottomButtonInfo.hasTimer = tmp.optInt("hasTimer");
                }
                if(tmp.has("time")){
                    bottomButtonInfo.time = tmp.optInt("time");
                }
                if(tmp.has("text1")){
                    bottomButtonInfo.text1 = tmp.optString("text1");
                }
                if(tmp.has("text2")){
                    bottomButtonInfo.text2 = tmp.optString("text2");
                }
            }
        }

        // BounceAdInfo is also an inner class. delay is the interval in seconds between pop-up
        // calls, and both ints default to 0 when absent.
        if (reader.has("bounceAdInfo")) {
            JSONObject tmp = reader.optJSONObject("bounceAdInfo");
            if (tmp != null){
                bounceAdInfo = new BounceAdInfo();
                if(tmp.has("noCode")){
                    bounceAdInfo.noCode = tmp.optInt("noCode");
                }
                if(tmp.has("delay")){
                    bounceAdInfo.delay = tmp.optInt("delay");
                }
            }
        }
    }


    /**
     * This holder is static, like CloseButton, TopCloseButton and ExtraButton, so it can be
     * created without a QfqPopWindowModel.
     */
    public static class TopButtonInfo implements Serializable{

        public int multipleCount;
        public String text;
        public String data;
        public int isVideo;//是否需要看视频

    }

    public static class CloseButton implements Serializable{

        public int visible;//是否可见
        public int time; //关闭按钮展示时间。单位：秒
        public String data; //按钮显示内容。如：不要了

    }

    public static class TopCloseButton implements Serializable{

        public int time; //关闭按钮展示时间。单位：秒
        public String data; //按钮显示内容。如：不要了

    }

    public static class ExtraButton implements Serializable{

        public String data; //按钮显示内容
        public String text; //按钮显示内容

    }

    /**
     * Declared without static, so each instance holds a reference to the enclosing
     * QfqPopWindowModel and is serialized together with it. Outside this class it can only be
     * created as model.new BottomButtonInfo().
     */
    public class BottomButtonInfo implements Serializable{

        public String text; //基础文案配置
        public String data; //引导文案
        public int hasTimer;//计时器（0无，1有）
        public int time; //计时器时间
        public String text1;//计时器文案
        public String text2;//结束时候变化文案
        
    }

    /**
     * Also non-static, so it has the same binding to its enclosing model as BottomButtonInfo.
     */
    public class BounceAdInfo implements Serializable{

        public int noCode;
        public int delay;//每次唤起弹窗的间隔时间(秒)

    }
}
