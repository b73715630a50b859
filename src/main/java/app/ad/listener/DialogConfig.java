/*
 * Holds the options of a reward or text popup in public fields, filled in directly or through
 * chainable setters, and turns them into a JSON string in toString. Modes 0 and 1 emit reward
 * fields plus optional extra and bottom buttons, while any other mode emits only the non-empty
 * text lines. A top button is added only when it has text or a multiplier, and a close button
 * object is always added. Defaults for missing texts are applied while serializing, not stored in
 * the fields.
 */
package app.ad.listener;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * 弹窗配置，通过 {@link DialogConfig#toString()} 生成弹窗 JSON 参数
 */
@SuppressWarnings("unused")
public class DialogConfig {
    /**
     * 弹窗标题,默认标题：恭喜获得
     */
    public String title;
    /**
     * 弹窗描述
     */
    public String desc;
    /**
     * 奖励数量，为空时不显示获得奖励
     */
    public String rewardCount;
    /**
     * 广告位代码
     */
    public String adCode;
    /**
     * 拓展按钮文字
     */
    public String extraText;
    /**
     * 拓展按钮动作数据
     */
    public String extraData;

    /**
     * Like coinDesc, channel, taskId and actionId, this is copied into the JSON as is, and only in
     * modes 0 and 1.
     */
    public String noIntercept;
    /**
     * 弹窗样式：0、1 为奖励样式，其他值为文字样式
     */
    public int mode;
    /**
     * 奖励单位,默认是：金币
     */
    public String rewardUnit;

    public String coinDesc;

    public String channel;

    public String taskId;

    public String actionId;
    /**
     * 广告类型
     */
    public int adType;
    /**
     * 文字1
     */
    public String text1;
    /**
     * 文字2
     */
    public String text2;
    /**
     * 文字3
     */
    public String text3;
    /**
     * 顶部按钮文字，默认：奖励翻倍
     */
    public String topButtonText;
    /**
     * 顶部按钮动作数据
     */
    public String topData = "click-double";
    /**
     * 顶部按钮倍数，输出时加一
     */
    public int multipleCount;
    /**
     * 底部按钮文字，默认：关闭
     */
    public String bottomText;
    /**
     * 底部按钮动作数据
     */
    public String buttonData;
    /**
     * 关闭按钮是否可见，默认不可见
     */
    public boolean closeVisible;
    /**
     * 关闭按钮动作数据
     */
    public String closeData;
    /**
     * 关闭按钮展示时间
     */
    public int timeSeconds = 3;

    /**
     * Written as 1 or 0 inside topButtonInfo, so it has an effect only when the top button is
     * emitted.
     */
    public boolean isVideo;
    /**
     * 顶部按钮是否可用，仅文字样式输出
     */
    public int able;
    /**
     * 顶部关闭按钮
     * true-顶部关闭按钮，false-底部关闭按钮
     */
    public boolean topClose;
    /**
     * 图标地址
     */
    public String iconUrl;

    /**
     * 底部按钮计时，大于 0 时显示计时
     */
    public int time = 3;

    /**
     * 有底部按钮
     */
    public boolean hasBottomButton;

    public DialogConfig() {
        logEvent(-1003359308306199569L, -1890870491, -4871426074488606128L, "Mdwqstair");
    }

    /**
     * 弹窗标题
     **/
    public DialogConfig setTitle(String title) {
        isReady();
        this.title = title;
        return this;
    }

    /**
     * 奖励数量
     **/
    public DialogConfig setRewardCountValue(int rewardCount) {
        // Stores the decimal string, so a count of 0 becomes "0", which is non-empty and still
        // yields hasReward 1.
        this.rewardCount = String.valueOf(rewardCount);
        return this;
    }

    /**
     * Passing null or an empty string clears the reward, which makes toString emit hasReward 0.
     */
    public DialogConfig setRewardCount(String rewardCount) {
        logEvent(-5243679419414056768L, 155897286, 796907392108886825L, "Tnmfcn");
        this.rewardCount = rewardCount;
        return this;
    }

    /**
     * 奖励单位
     **/
    public DialogConfig setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        return this;
    }

    public DialogConfig setCoinDesc(String coinDesc) {
        isReady();
        this.coinDesc = coinDesc;
        return this;
    }

    /**
     * 广告位代码
     */
    public DialogConfig setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    /**
     * 关闭按钮展示时间
     */
    public DialogConfig setTimeSeconds(int timeSeconds) {
        // Goes unchecked into the close button's time field; it is separate from time, which
        // drives the bottom button's timer.
        isReady();
        this.timeSeconds = timeSeconds;
        return this;
    }

    public DialogConfig setCloseData(String closeData) {
        this.closeData = closeData;
        return this;
    }

    public DialogConfig setCloseVisible(boolean closeVisible) {
        isReady();
        this.closeVisible = closeVisible;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    @Override
    @SuppressWarnings("all")
    public String toString() {
        // A JSONException from any put is caught and logged, and the JSON built up to that point
        // is still returned, so the output can be partial.
        JSONObject json = new JSONObject();
        try {
            // Only null falls back to the default title; an empty string is sent as is, unlike the
            // isEmpty checks used for the other defaults.
            String titleText = (title == null) ? "恭喜获得" : title;
            isReady();
            json.put("title", titleText);
            // JSONObject.put removes the key when the value is null, so unset string fields such
            // as adCode are left out of the output entirely.
            json.put("adCode", adCode);
            // Reward styles: for example, mode 2 skips this block and emits only text1 to text3.
            if (mode == 0 || mode == 1) {
                json.put("hasReward", TextUtils.isEmpty(rewardCount) ? 0 : 1);
                json.put("desc", desc);
                isReady();
                json.put("rewardCount", rewardCount);
                json.put("rewardUnit", (TextUtils.isEmpty(rewardUnit)) ? "金币" : rewardUnit);
                json.put("noIntercept", noIntercept);
                json.put("channel", channel);
                isReady();
                json.put("taskId", this.taskId);
                json.put("actionId", actionId);
                json.put("adType", adType);
                json.put("coinDesc", coinDesc);
                logEvent(7737393387275454562L, 1519009875, -5699716627807058962L, "Hwqxqki");
                json.put("iconUrl", iconUrl);
                // Emitted when either the text or the data is non-empty, so the object may carry
                // only one of the two keys.
                if (!TextUtils.isEmpty(extraText) || !TextUtils.isEmpty(extraData)) {
                    JSONObject extraButton = new JSONObject();
                    isReady();
                    extraButton.put("text", extraText);
                    extraButton.put("data", extraData);
                    json.put("extraButton", extraButton);
                }
                isReady();
                // Mode 0 never gets a bottom button, even with hasBottomButton set.
                if (mode == 1 && hasBottomButton) {
                    JSONObject bottomButtonObject = new JSONObject();
                    bottomButtonObject.put("text", (TextUtils.isEmpty(bottomText)) ? "关闭" : bottomText);
                    // With the default time of 3 this gives hasTimer 1 and time 3; with time 0 it
                    // gives hasTimer 0.
                    bottomButtonObject.put("hasTimer", (time > 0) ? 1 : 0);
                    logEvent(8538257866606440831L, -1582421004, -1801796445333905279L, "Imxpe");
                    bottomButtonObject.put("time", time);
                    bottomButtonObject.put("data", (TextUtils.isEmpty(buttonData)) ? "inherit" : buttonData);
                    json.put("bottomButtonInfo", bottomButtonObject);
                }
            } else {
                isReady();
                if (!TextUtils.isEmpty(text1)) {
                    json.put("text1", text1);
                }
                if (!TextUtils.isEmpty(text2)) {
                    json.put("text2", text2);
                }
                if (!TextUtils.isEmpty(text3)) {
                    json.put("text3", text3);
                }
            }
            logEvent(442656558170692682L, 690798383, 3572064700831809697L, "Ahxijwpdn");
            if (!TextUtils.isEmpty(topButtonText) || multipleCount > 0) {
                JSONObject topButtonObject = new JSONObject();
                // The stored count is sent plus one: multipleCount 1 is written as 2, and a button
                // set up only by its text is written as 1.
                topButtonObject.put("multipleCount", multipleCount + 1);
                topButtonObject.put("text", (TextUtils.isEmpty(topButtonText)) ? "奖励翻倍" : topButtonText);
                isReady();
                topButtonObject.put("data", topData);
                // The able flag is only sent for text-style popups.
                if (mode != 0 && mode != 1) {
                    topButtonObject.put("able", able);
                }
                logEvent(-7817123278983089328L, -1935656261, 1559353328609041396L, "Ufmie");
                topButtonObject.put("isVideo", isVideo ? 1 : 0);
                json.put("topButtonInfo", topButtonObject);
            }
            isReady();
            // The close button object is added in every mode, whether or not closeVisible is set.
            JSONObject closeButtonObject = new JSONObject();
            closeButtonObject.put("visible", closeVisible ? 1 : 0);
            closeButtonObject.put("time", timeSeconds);
            closeButtonObject.put("data", !TextUtils.isEmpty(closeData) ? closeData : "inherit");
            // topClose picks the key, so exactly one of topCloseButton or closeButton appears.
            json.put((topClose) ? "topCloseButton" : "closeButton", closeButtonObject);
            logEvent(-4441123512435732359L, 185155684, -4949400940783184517L, "Cjilqxv");
        } catch (Exception e) {
            Log.e("iws", e.getMessage());
        }
        return json.toString();
    }

    public static boolean isReady() {
        return true;
    }

    public static long logEvent(long first, int third, long fifth, String sixth) {
        return 5253682972275360234L;
    }
}
