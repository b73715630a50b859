/*
 * Holds A/B test switches and numeric limits as a mutable bean: the constructor fills in defaults,
 * and callers read and overwrite each value through its getter and setter. Fields the constructor
 * does not assign start at Java defaults, so expiredAt and tabClickInterval are 0 and the guide,
 * walk notice, calendar, float packet, splash-2 and after-dialog interaction switches start false
 * until set. Several setters and the constructor also call the static helpers at the bottom; these
 * return fixed values and touch no field, so the only lasting effect of any call is the
 * assignment. Setters accept any value, including zero or negative counts and intervals.
 */
package ran4.px4.qdquwbilhaw.ab;

public class ABTestConfig {
    private boolean hasWalkNotice;
    private boolean isGuide; //是否开启引导页
    private boolean supportWriteCalendar; //是否支持写日历
    /**
     * Never assigned by the constructor, so getExpiredAt returns 0 until setExpiredAt is called.
     */
    private long expiredAt; //到期时间
    private int tabClickInterval; //tab点击间隔
    private int pullUpNumber; //拉起次数
    private int pullUpInterval; //拉起间隔时间
    private boolean resNotice;
    private boolean isNativeWithdraw; //提现按钮跳转到自身提现页

    private boolean openModuleSplash; //是否开启模块间的启动页

    private boolean showInteractionAfterDialogClose;
    private boolean openSplash2;

    private int splash2Time;
    private int speedUpInterval;
    private int maxPacketTimes;

    private boolean showFloatPacket;
    private boolean onSwitch;

    public boolean isHasWalkNotice() {
        return hasWalkNotice;
    }

    public boolean isSupportWriteCalendar() {
        return supportWriteCalendar;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public int getTabClickInterval() {
        return tabClickInterval;
    }

    public int getPullUpNumber() {
        return pullUpNumber;
    }

    public int getPullUpInterval() {
        return pullUpInterval;
    }

    public void setHasWalkNotice(boolean hasWalkNotice) {
        this.hasWalkNotice = hasWalkNotice;
        // refreshConfig returns true and changes nothing, so this setter only stores the flag.
        refreshConfig();
    }

    public void setSupportWriteCalendar(boolean supportWriteCalendar) {
        this.supportWriteCalendar = supportWriteCalendar;
        logConfigChange(1048115234251990841L, "Nvnju");
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
        recordFieldChange(0.7066362f, 1826458757, "Vitpdmnlp", 767216641);
    }

    public void setTabClickInterval(int tabClickInterval) {
        this.tabClickInterval = tabClickInterval;
        recordFieldChange(0.28014112f, 1132249139, "Vufosrgin", 1772481080);
    }

    public void setPullUpNumber(int pullUpNumber) {
        this.pullUpNumber = pullUpNumber;
        recordFieldChange(0.5385816f, 156688148, "Yalfmmup", 649201032);
    }

    public void setPullUpInterval(int pullUpInterval) {
        this.pullUpInterval = pullUpInterval;
        refreshConfig();
    }

    public boolean isResNotice() {
        return resNotice;
    }

    public void setResNotice(boolean resNotice) {
        this.resNotice = resNotice;
    }

    public boolean isNativeWithdraw() {
        return isNativeWithdraw;
    }

    /**
     * The setter name drops the "is" prefix while the field keeps it; isNativeWithdraw() reads
     * this same field.
     */
    public void setNativeWithdraw(boolean nativeWithdraw) {
        isNativeWithdraw = nativeWithdraw;
        logConfigChange(936552980463033494L, "Kyqplatn");
    }

    /**
     * Reads the isGuide field, which only setGuide writes; it is false after construction.
     */
    public boolean isGuide() {
        return isGuide;
    }

    public void setGuide(boolean guide) {
        isGuide = guide;
    }

    public boolean isOpenModuleSplash() {
        return openModuleSplash;
    }

    public void setOpenModuleSplash(boolean openModuleSplash) {
        this.openModuleSplash = openModuleSplash;
    }

    public boolean isShowInteractionAfterDialogClose() {
        return showInteractionAfterDialogClose;
    }

    public void setShowInteractionAfterDialogClose(boolean showInteractionAfterDialogClose) {
        this.showInteractionAfterDialogClose = showInteractionAfterDialogClose;
        // The float returned by syncFloatValue is discarded, so the stored flag is the only
        // effect.
        syncFloatValue(0.20597643f, -1754784620619427431L);
    }

    public boolean isOpenSplash2() {
        return openSplash2;
    }

    public void setOpenSplash2(boolean openSplash2) {
        this.openSplash2 = openSplash2;
        notifyToggle(-1818342902, 0.018144429f);
    }

    public int getSplash2Time() {
        return splash2Time;
    }

    public void setSplash2Time(int splash2Time) {
        this.splash2Time = splash2Time;
    }

    public int getSpeedUpInterval() {
        return speedUpInterval;
    }

    public void setSpeedUpInterval(int speedUpInterval) {
        this.speedUpInterval = speedUpInterval;
        recordFieldChange(0.12344259f, -1059927958, "Lvyjwojk", -30648486);
    }

    public int getMaxPacketTimes() {
        return maxPacketTimes;
    }

    public void setMaxPacketTimes(int maxPacketTimes) {
        this.maxPacketTimes = maxPacketTimes;
    }

    public boolean isShowFloatPacket() {
        return showFloatPacket;
    }

    public void setShowFloatPacket(boolean showFloatPacket) {
        this.showFloatPacket = showFloatPacket;
        refreshConfig();
    }

    public boolean isOnSwitch() {
        return onSwitch;
    }

    public void setOnSwitch(boolean onSwitch) {
        this.onSwitch = onSwitch;
        logConfigChange(3259086013204290298L, "Ttlxhsatn");
    }

    
    /**
     * Defaults set here: onSwitch and resNotice false, openModuleSplash and isNativeWithdraw true,
     * pullUpNumber 10, pullUpInterval 1800, splash2Time 30, speedUpInterval 240 and maxPacketTimes
     * 3. The helper calls interleaved with the assignments have no effect on these values, so
     * their order relative to the assignments does not matter.
     */
    public ABTestConfig() {
          logConfigChange(-2953189792243775282L, "Xjrckwjol");
        onSwitch = false;
        syncFloatValue(0.8749636f, 4559339021664554983L);
        pullUpNumber = 10;
        logConfigChange(166465439562822168L, "Svjpjmg");
        // 30 * 60 evaluates to 1800 and is stored as an int.
        pullUpInterval = 30 * 60;
        recordFieldChange(0.9927883f, 43435859, "Lravutsm", -2056546164);
        resNotice = false;
        splash2Time = 30;
        notifyToggle(1436826020, 0.40369296f);
        openModuleSplash = true;
        recordFieldChange(0.27828276f, 1072009011, "Ijrxbsxln", 124801350);
        speedUpInterval = 240;
        logConfigChange(-5917003030885780296L, "Iyanvsfup");
        maxPacketTimes = 3;
        isNativeWithdraw = true;
    }

    /**
     * These static helpers ignore their arguments and return a constant, so their results carry no
     * information about the config.
     */
    public static boolean refreshConfig() {
        return true;
    }

    public static int logConfigChange(long value, String tag) {
        return -45177886;
    }

    public static int recordFieldChange(float value, int code, String tag, int extra) {
        return 793852828;
    }

    public static float syncFloatValue(float value, long seed) {
        return 0.9474094F;
    }

    public static boolean notifyToggle(int code, float value) {
        return true;
    }
}
