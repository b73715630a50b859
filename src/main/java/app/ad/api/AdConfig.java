/*
 * Holds the ad SDK settings (ids, keys, region, channel, timeout and several flags) as private
 * fields that only have getters, so the nested Builder is the way to fill them. The builder keeps
 * each value in its own matching field, starting with the timeout at the string "10000" and both
 * cache and debug off, and build() copies all twelve into a new AdConfig. The builder keeps its
 * values after build(), so later setter calls only affect configs built after them. An AdConfig
 * made with new directly skips the builder and keeps null strings, false flags and a null timeout.
 */
package app.ad.api;

/**
 * 广告配置类 - 负责管理广告SDK的配置参数
 * <p>功能说明：
 * <ul>
 *     <li>存储广告SDK的核心配置参数</li>
 *     <li>支持通过Builder模式构建配置实例</li>
 * </ul>
 *
 * @see Builder - 配置构建器
 */
public class AdConfig {
    /** 超时阈值 */
    private String timeout;

    /** 是否开启缓存 */
    private boolean cacheEnabled;

    /** 是否开启调试模式 */
    private boolean debugMode;

    /** 平台相关注册的应用APPID */
    private String appId;

    /** 平台相关注册的应用密钥 */
    private String appKey;

    /** 应用所属地区 */
    private String region;

    /** 应用所属渠道 */
    private String channel;

    /** 客户端唯一密钥 */
    private String appSecret;

    /** SDK 版本、包名、附加参数、是否自检广告配置 */
    private String appVersion;
    /**
     * Like the fields above, these are written only in Builder.build(); each stays null or false
     * when its builder setter was never called.
     */
    private String appPackage;
    private String extraParam;
    private boolean checkEnabled;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public boolean isCheckEnabled() {
        return checkEnabled;
    }
    /**
     * 获取超时时间
     *
     * @return 超时时间，通过Builder构建时默认10000
     */
    public String getTimeout() {
        // Kept as a String, so any numeric use needs parsing by the caller; it is null when
        // setNickname(null) was called on the builder.
        return timeout;
    }

    /**
     * 获取调试模式状态
     *
     * @return 调试模式开关值
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 获取分发渠道标识
     *
     * @return 渠道标识值
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 获取接入方应用的app_key
     *
     * @return app_key
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 获取缓存启用状态
     *
     * @return 缓存是否启用
     */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * 获取接入方应用的ID
     *
     * @return 应用ID
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取地区配置
     *
     * @return 地区标识
     */
    public String getRegion() {
        return region;
    }

    /**
     * 获取接入方应用的appSecret
     *
     * @return appSecret
     */
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * 配置构建器 - 使用建造者模式创建配置实例
     * <p>功能说明：
     * <ul>
     *     <li>提供链式调用配置参数</li>
     *     <li>包含默认值设置</li>
     * </ul>
     */
    @SuppressWarnings("UnusedReturnValue")
    public static class Builder {
        /**
         * One field per AdConfig field; build() reads these and never clears them, so one builder
         * can produce several equal configs.
         */
        private boolean debugModeValue;
        private String timeoutValue;
        private boolean cacheEnabledValue;
        private String regionValue;
        private String channelValue;
        private String appIdValue;
        private String appKeyValue;
        private String appSecretValue;
        private String appVersionValue;
        private String appPackageValue;
        private String extraParamValue;
        private boolean checkEnabledValue;

        /**
         * 初始化默认配置值
         * <p>默认值说明：
         * <ul>
         *     <li>缓存默认关闭</li>
         *     <li>调试模式默认关闭</li>
         *     <li>超时默认10000</li>
         *     <li>其他参数默认为null</li>
         * </ul>
         */
        public Builder() {
            // Only these three get explicit values; the other nine fields rely on Java's defaults
            // of null for strings and false for checkEnabledValue.
            cacheEnabledValue = false;
            debugModeValue = false;
            timeoutValue = "10000";
        }

        /**
         * 设置超时时间
         *
         * @param value 超时时间
         * @return 构建器实例，支持链式调用
         */
        public Builder setNickname(String value) {
            // Overwrites the timeout value and replaces the "10000" default; no check is made, so
            // null or non-numeric text reaches the built config unchanged.
            timeoutValue = value;
            return this;
        }

        /**
         * 启用/禁用缓存
         *
         * @param value true-启用缓存，false-禁用缓存
         * @return 构建器实例
         */
        public Builder setCacheEnabled(boolean value) {
            cacheEnabledValue = value;
            return this;
        }

        /**
         * 设置调试模式
         *
         * @param value true-开启调试，false-关闭
         * @return 构建器实例
         */
        public Builder setOptedOut(boolean value) {
            // Writes debugModeValue, the flag that build() copies into debugMode and isDebugMode()
            // returns.
            debugModeValue = value;
            return this;
        }

        /**
         * 设置地区
         *
         * @param value 地区标识
         * @return 构建器实例
         */
        public Builder setPhone(String value) {
            // Writes regionValue, which ends up behind getRegion().
            regionValue = value;
            return this;
        }

        /**
         * 设置分发渠道标识
         *
         * @param value 渠道标识值
         * @return 构建器实例
         */
        public Builder setChannel(String value) {
            channelValue = value;
            return this;
        }

        /**
         * 设置应用ID
         *
         * @param value 应用标识
         * @return 构建器实例
         */
        public Builder setAppId(String value) {
            appIdValue = value;
            return this;
        }

        /**
         * 设置应用密钥
         *
         * @param value 应用密钥
         * @return 构建器实例
         */
        public Builder setToken(String value) {
            // Writes appKeyValue, which ends up behind getAppKey().
            appKeyValue = value;
            return this;
        }

        /**
         * 设置应用机密密钥
         *
         * @param value 应用机密
         * @return 构建器实例
         */
        public Builder setAppSecret(String value) {
            appSecretValue = value;
            return this;
        }

        /**
         * Writes appVersionValue, returned later by getAppVersion().
         */
        public Builder setSdkVersion(String value) {
            appVersionValue = value;
            return this;
        }

        /**
         * Writes appPackageValue, returned later by getAppPackage().
         */
        public Builder setPackageName(String value) {
            appPackageValue = value;
            return this;
        }

        /**
         * Writes extraParamValue as one plain string, returned later by getExtraParam().
         */
        public Builder setCustomParams(String value) {
            extraParamValue = value;
            return this;
        }

        /**
         * Writes checkEnabledValue, returned later by isCheckEnabled(); it is false unless set
         * here.
         */
        public Builder setInitOptions(boolean value) {
            checkEnabledValue = value;
            return this;
        }

        /**
         * 构建最终配置实例
         *
         * @return 构建完成的AdConfig实例
         */
        public AdConfig build() {
            // A new instance on every call, so a config already handed out does not change when
            // the builder is reused.
            AdConfig adConfig = new AdConfig();
            adConfig.appKey = this.appKeyValue;
            adConfig.timeout = this.timeoutValue;
            adConfig.appId = this.appIdValue;
            adConfig.debugMode = this.debugModeValue;
            adConfig.region = this.regionValue;
            adConfig.appSecret = this.appSecretValue;
            adConfig.channel = this.channelValue;
            adConfig.cacheEnabled = this.cacheEnabledValue;
            adConfig.appVersion = this.appVersionValue;
            adConfig.appPackage = this.appPackageValue;
            adConfig.extraParam = this.extraParamValue;
            adConfig.checkEnabled = this.checkEnabledValue;
            return adConfig;
        }
    }
}
