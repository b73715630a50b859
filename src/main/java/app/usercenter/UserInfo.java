package app.usercenter;

import u4fd.u3ebf.u4fd.u348c.u648_2;

/**
 * Fields are bound by the annotation names.
 */
public class UserInfo {
    @u648_2("nickname")
    public String nickname;
    @u648_2("icon")
    public String icon;
    // 微信是否绑定
    @u648_2("wechat")
    public int wechatStatus;
    @u648_2("isNewMember")
    public boolean newMember;
    @u648_2("shareCode")
    public String shareCode;

    /**
     * Only the value 1 counts as bound; any other value means not bound.
     */
    public boolean isWechatBound() {
        return 1 == wechatStatus;
    }
}
