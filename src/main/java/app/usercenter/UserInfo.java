/*
 * Gson-mapped profile fields; the wechat value is kept as a raw integer, and isWechatBound treats
 * only 1 as bound.
 */
package app.usercenter;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("icon")
    public String icon;
    // 微信是否绑定
    @SerializedName("wechat")
    public int wechatStatus;
    @SerializedName("isNewMember")
    public boolean newMember;
    @SerializedName("shareCode")
    public String shareCode;

    /**
     * Any value other than 1, including the default 0 when the field is absent, reports not bound.
     */
    public boolean isWechatBound() {
        return 1 == wechatStatus;
    }
}
