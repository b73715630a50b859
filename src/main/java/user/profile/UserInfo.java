/*
 * Holds the user's profile and client flags as plain fields with accessors. The two name getters
 * prefer a channel value from AdUtils over the stored name.
 */
package user.profile;

import android.text.TextUtils;

import analytics.AdUtils;

public class UserInfo {
    public String token;
    public String defaultName;

    public String getToken() {
        return token;
    }

    public boolean vip;
    public int level;
    public boolean loggedIn;

    public String avatar;
    public String nickname;
    public String phone;

    public String email;

    public boolean enabled;
    /**
     * autoRefresh starts true; every other boolean flag starts false.
     */
    public boolean autoRefresh = true;

    public boolean optedOut;

    public String customParams;
    public boolean initOptions;
    public boolean fullScreen;
    public int permissionIntervalHours;

    public boolean isOptedOut() {
        return optedOut;
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    /**
     * The debug switch (test servers, SDK logs) is optedOut under the names its callers use.
     */
    public boolean isDebug() {
        return optedOut;
    }

    /**
     * Reads the same field as isOptedOut, so setOptedOut changes isDebug, isBeta and isBetaEnv
     * together.
     */
    public boolean isBeta() {
        return optedOut;
    }

    public boolean isBetaEnv() {
        return optedOut;
    }

    public String getCustomParams() {
        return customParams;
    }

    public boolean getInitOptions() {
        return initOptions;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getPermissionIntervalHours() {
        return permissionIntervalHours;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getNickname() {
        // A non-empty channel from AdUtils.getChannel is returned in place of the stored nickname.
        // The value from setNickname shows only when the channel is null or empty.
        String channel = AdUtils.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return nickname;
    }

    public boolean isVip() {
        return vip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String resolveNickname() {
        // Follows the same rule with AdUtils.getAppChannel and defaultName: an empty app channel
        // returns what setDefaultName stored.
        String appChannel = AdUtils.getAppChannel();
        if (!TextUtils.isEmpty(appChannel)) {
            return appChannel;
        }
        return defaultName;
    }
}
