/*
 * Holds the splash settings that the splash manager reads: load and background timeouts in
 * milliseconds, behaviour flags, tip texts and an optional interceptor. Both constructors set the
 * same defaults: caching, protocol agreement and background-timeout restart are on, and the
 * background limit is 30 seconds. Any field can be changed afterwards through its setter.
 */
package ran4.px4.qdquwbilhaw.splash;

import sdkcore.lib.common.splash.SplashInterceptor;

public class QfqSplashConfig {
    /**
     * Limit for one splash ad load. It defaults to 0, and the manager uses 15000 ms whenever this
     * is not above 0.
     */
    private long loadSplashTimeout; // ms
    /**
     * Longest background stay, in ms, before returning to the foreground starts a new splash. The
     * stay must be strictly longer than this value.
     */
    private long maxTimeout; //ms

    private boolean needPermission;
    private boolean mustAgreeProtocol;
    /**
     * When false, the manager's isTimeout always returns false, so no splash starts on return from
     * the background.
     */
    private boolean supportTimeoutStarted;
    /**
     * Passed unchanged to the ad loader's load call.
     */
    private boolean shouldCache;

    private String loadSplashTips;
    private String reloadSplashTips;
    private String loadSplashErrorTips;
    /**
     * When present, startSplash asks it whether a code may run, and a refusal dismisses the splash
     * with reason 3.
     */
    private SplashInterceptor intercept;

    /**
     * Leaves needPermission false, loadSplashTimeout 0 and every tip text null.
     */
    public QfqSplashConfig() {
        this.shouldCache = true;
        this.mustAgreeProtocol = true;
        this.supportTimeoutStarted = true;

        this.maxTimeout = 30 * 1000;
    }

    /**
     * Gives the same defaults as the empty constructor, and also sets the three tip texts, which
     * may be null.
     */
    public QfqSplashConfig(String loadSplashTips, String reloadSplashTips, String loadSplashErrorTips) {
        this.shouldCache = true;
        this.mustAgreeProtocol = true;
        this.supportTimeoutStarted = true;

        this.maxTimeout = 30 * 1000;
        this.loadSplashTips = loadSplashTips;
        this.reloadSplashTips = reloadSplashTips;
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public SplashInterceptor getIntercept() {
        return intercept;
    }

    public String getLoadSplashErrorTips() {
        return loadSplashErrorTips;
    }

    public long getLoadSplashTimeout() {
        return loadSplashTimeout;
    }

    public String getLoadSplashTips() {
        return loadSplashTips;
    }

    public long getMaxTimeout() {
        return maxTimeout;
    }

    public String getReloadSplashTips() {
        return reloadSplashTips;
    }

    public boolean isMustAgreeProtocol() {
        return mustAgreeProtocol;
    }

    public boolean isNeedPermission() {
        return needPermission;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public boolean isSupportTimeoutStarted() {
        return supportTimeoutStarted;
    }

    public void setIntercept(SplashInterceptor intercept) {
        this.intercept = intercept;
    }

    public void setLoadSplashErrorTips(String loadSplashErrorTips) {
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public void setLoadSplashTimeout(long loadSplashTimeout) {
        this.loadSplashTimeout = loadSplashTimeout;
    }

    public void setLoadSplashTips(String loadSplashTips) {
        this.loadSplashTips = loadSplashTips;
    }

    public void setMaxTimeout(long maxTimeout) {
        this.maxTimeout = maxTimeout;
    }

    public void setMustAgreeProtocol(boolean mustAgreeProtocol) {
        this.mustAgreeProtocol = mustAgreeProtocol;
    }

    public void setNeedPermission(boolean needPermission) {
        this.needPermission = needPermission;
    }

    public void setReloadSplashTips(String reloadSplashTips) {
        this.reloadSplashTips = reloadSplashTips;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setSupportTimeoutStarted(boolean supportTimeoutStarted) {
        this.supportTimeoutStarted = supportTimeoutStarted;
    }
}
