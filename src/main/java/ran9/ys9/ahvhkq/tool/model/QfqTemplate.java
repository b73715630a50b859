/*
 * Holds one app-wide configuration: plain String keys and flags at the top, then one nested
 * section per feature, each a small bean of switches, counts, intervals and ratios. Nothing is
 * derived or checked, so a missing section reads as null and a missing number as 0 or false. Every
 * section except SplashOption is a non-static inner class, so it must be created through an
 * existing template and keeps a reference to it. Serializing such a section therefore also
 * serializes that template.
 */
package ran9.ys9.ahvhkq.tool.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Fields are declared as List and Map interfaces, so writeObject succeeds only if the concrete
 * lists and maps actually stored, and their contents, are serializable.
 */
public class QfqTemplate implements Serializable {
    private String umengAppkey;          //UM应用key
    private String umengMessageSecret;
    /**
     * This field, isWifiWarn and isChargeWarn are yes/no settings stored as Strings, not booleans.
     * Callers compare or parse the text themselves, and null means unset.
     */
    private String requirePrivacyAgreement;   //用户登录、身份证绑定是否需要按钮弹框
    private String xiQuAppID;        //希趣key
    private String weChatAppID;     //微信开放平台
    private String isWifiWarn;       //wifi状态是否弹框提示
    private String isChargeWarn;     //自动解锁充电是否弹框提示

    /**
     * Uses the same BottomNavigationList type as bottomNavigationList, so both carry the same
     * fields and the same unchecked index rules.
     */
    private BottomNavigationList verifyBottomNavigationList; //审核底部导航
    /**
     * SplashOption is the only static nested section, so it alone can be built with new
     * QfqTemplate.SplashOption() without a template.
     */
    private SplashOption splashOption;   //开屏广告的位置选项
    private BottomNavigationList bottomNavigationList;  //底部导航，主页、消耗、排行、我的
    private Desktop desktop;
    private LockScreen lockScreen;
    private Download download;   //主页下载
    private PowerWarn powerWarn;    //充电提示
    private TimingEject timingEject;
    private MasterControl masterControl;

    /**
     * A list of untyped maps plus two default positions. Nothing ties defaultIndex or
     * defaultIndexV2 to the list size: with a 4-item list, defaultIndex 4 is stored but is out of
     * range for anyone indexing list with it.
     */
    public class BottomNavigationList implements Serializable {
        private int defaultIndex;              //默认首页
        private int defaultIndexV2;
        /**
         * Map values are Object, so each reader casts entries to the type it expects, and a wrong
         * cast fails in that reader, not here.
         */
        private List<Map<String, Object>> list;  //图片名，对应跳转对象

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public int getDefaultIndexV2() {
            return defaultIndexV2;
        }

        public List<Map<String, Object>> getList() {
            return list;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
        }

        public void setDefaultIndexV2(int defaultIndexV2) {
            this.defaultIndexV2 = defaultIndexV2;
        }

        public void setList(List<Map<String, Object>> list) {
            this.list = list;
        }
    }

    public static class SplashOption implements Serializable {
        private int splashPosition1;         //全部展示-开屏
        private int splashPosition2;         //半屏展示-开屏

        public int getSplashPosition1() {
            return splashPosition1;
        }

        public int getSplashPosition2() {
            return splashPosition2;
        }

        public void setSplashPosition1(int splashPosition1) {
            this.splashPosition1 = splashPosition1;
        }

        public void setSplashPosition2(int splashPosition2) {
            this.splashPosition2 = splashPosition2;
        }
    }

    /**
     * ejectCount and ejectInterval are plain ints with no range or unit enforced, and an unset
     * field reads 0, so an explicit 0 cannot be told apart from a missing value.
     */
    public class Desktop implements Serializable {
        private boolean onoff;   //onoff - 开关
        private int ejectCount;  //弹框数
        private int ejectInterval;  //弹框间隔，用于控制多次弹框
        private boolean autoPlay;    //首页桌面弹框-桌面自定义渲染视频广告-自动播放

        public int getEjectCount() {
            return ejectCount;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public boolean isOnoff() {
            return onoff;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }
    }

    /**
     * Repeats Desktop's core fields and adds second-screen, video-ratio and screen-off flags, but
     * shares no common type with Desktop, so editing one class leaves the other unchanged.
     */
    public class TimingEject implements Serializable {
        private boolean onoff;   //onoff - 开关
        private int ejectCount;  //弹框数
        private int ejectInterval;  //弹框间隔，用于控制多次弹框
        private boolean autoPlay;
        private boolean isSplash;   //二屏，是否是二屏
        /**
         * Stored as given, with no check that it lies between 0 and 1.
         */
        private double videoRatio;   //视频出现的概率
        private boolean isOffOpen;   //定时弹框屏息时是否展示

        public int getEjectCount() {
            return ejectCount;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        /**
         * getOnoff and isOnoff both read the same field, so after setOnoff(true) both return true.
         */
        public boolean getOnoff() {
            return onoff;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public boolean isOffOpen() {
            return isOffOpen;
        }

        public boolean isOnoff() {
            return onoff;
        }

        /**
         * The accessor pairs isSplash/setSplash and isOffOpen/setOffOpen drop the is prefix that
         * the fields carry. Their bean property names are therefore splash and offOpen, while the
         * field names stay isSplash and isOffOpen.
         */
        public boolean isSplash() {
            return isSplash;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
        }

        public void setOffOpen(boolean offOpen) {
            isOffOpen = offOpen;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setSplash(boolean splash) {
            isSplash = splash;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }
    }

    public class LockScreen implements Serializable {
        private int ejectCount;  //弹框数
        private int interval;  //间隔，用于不同位置控制各种
        private boolean onoff;

        /**
         * As in TimingEject, the accessors for isAutoPullApp and isAutoAdOn drop the is prefix,
         * giving the bean names autoPullApp and autoAdOn; onoff here is read only through
         * getOnoff.
         */
        private boolean isAutoPullApp;   //自动拉app是否开启
        private boolean isAutoAdOn;  //自动广告是否开启
        private double videoRatio;  //视频的比率，大于某个值才展示

        public int getEjectCount() {
            return ejectCount;
        }

        public int getInterval() {
            return interval;
        }

        public boolean getOnoff() {
            return onoff;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public boolean isAutoAdOn() {
            return isAutoAdOn;
        }

        public boolean isAutoPullApp() {
            return isAutoPullApp;
        }

        public void setAutoAdOn(boolean autoAdOn) {
            isAutoAdOn = autoAdOn;
        }

        public void setAutoPullApp(boolean autoPullApp) {
            isAutoPullApp = autoPullApp;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }
    }

    //主页下载
    public class GuideInfo implements Serializable {
        /**
         * One entry of Download.list, pairing a package name with its download URL; both are free
         * text and stay null until set.
         */
        private String packageName;        //包名
        private String url;             //下载url

        public String getPackageName() {
            return packageName;
        }

        public String getUrl() {
            return url;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * list stays null, not empty, until setList is called, so readers check for null before
     * iterating it.
     */
    public class Download implements Serializable {
        private boolean onoff;   //onoff - 开关
        private int ejectCount;  //弹框数
        private int interval;  //弹框间隔，用于控制多次弹框
        private int autoTime;   //自动刷新时间
        private List<GuideInfo> list;

        public int getAutoTime() {
            return autoTime;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public int getInterval() {
            return interval;
        }

        public List<GuideInfo> getList() {
            return list;
        }

        public boolean isOnoff() {
            return onoff;
        }

        public void setAutoTime(int autoTime) {
            this.autoTime = autoTime;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setList(List<GuideInfo> list) {
            this.list = list;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }
    }

    //解锁充电
    public class PowerWarn implements Serializable {
        /**
         * The booleans here are read through getOnoff and getAutoPlay, not is-prefixed accessors,
         * yet their bean property names are still onoff and autoPlay.
         */
        private boolean onoff;   //onoff - 开关
        /**
         * This is an int, so unlike videoRatio it cannot hold a fractional coefficient.
         */
        private int fallCoefficient;    //降低系数
        private boolean autoPlay;   //充电广告-视频、抖音等自动播放
        private int fallCount;    //弹出视频广告数
        private double videoRatio;   //视频出现的概率

        public boolean getAutoPlay() {
            return autoPlay;
        }

        public int getFallCoefficient() {
            return fallCoefficient;
        }

        public int getFallCount() {
            return fallCount;
        }

        public boolean getOnoff() {
            return onoff;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setFallCoefficient(int fallCoefficient) {
            this.fallCoefficient = fallCoefficient;
        }

        public void setFallCount(int fallCount) {
            this.fallCount = fallCount;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }
    }

    public class MasterControl implements Serializable {
        /**
         * freezeExAdMin and installActiveMin are plain ints with no unit or range fixed in this
         * class, and both read 0 when unset.
         */
        private int freezeExAdMin;
        private boolean isManualAdOpen;  //主页小金币是否开启
        private int installActiveMin;

        public int getFreezeExAdMin() {
            return freezeExAdMin;
        }

        public int getInstallActiveMin() {
            return installActiveMin;
        }

        public boolean isManualAdOpen() {
            return isManualAdOpen;
        }

        public void setFreezeExAdMin(int freezeExAdMin) {
            this.freezeExAdMin = freezeExAdMin;
        }

        public void setInstallActiveMin(int installActiveMin) {
            this.installActiveMin = installActiveMin;
        }

        public void setManualAdOpen(boolean manualAdOpen) {
            isManualAdOpen = manualAdOpen;
        }
    }

    /**
     * The top-level getters return the stored references directly, so a caller that changes a
     * returned section or list changes this template too.
     */
    public String getUmengAppkey() {
        return umengAppkey;
    }

    public String getUmengMessageSecret() {
        return umengMessageSecret;
    }

    public BottomNavigationList getVerifyBottomNavigationList() {
        return verifyBottomNavigationList;
    }

    public String getRequirePrivacyAgreement() {
        return requirePrivacyAgreement;
    }

    public String getXiQuAppID() {
        return xiQuAppID;
    }

    public String getWeChatAppID() {
        return weChatAppID;
    }

    public SplashOption getSplashOption() {
        return splashOption;
    }

    /**
     * Named getIsWifiWarn because the field is a String, which gives the bean property name
     * isWifiWarn; getIsChargeWarn follows the same pattern.
     */
    public String getIsWifiWarn() {
        return isWifiWarn;
    }

    public String getIsChargeWarn() {
        return isChargeWarn;
    }

    public BottomNavigationList getBottomNavigationList() {
        return bottomNavigationList;
    }

    public Desktop getDesktop() {
        return desktop;
    }

    public LockScreen getLockScreen() {
        return lockScreen;
    }

    public Download getDownload() {
        return download;
    }

    public PowerWarn getPowerWarn() {
        return powerWarn;
    }

    public TimingEject getTimingEject() {
        return timingEject;
    }

    public MasterControl getMasterControl() {
        return masterControl;
    }

    /**
     * Setters store exactly what they are given, null included, without copying, so setting a
     * section to null makes its getter return null.
     */
    public void setUmengAppkey(String umengAppkey) {
        this.umengAppkey = umengAppkey;
    }

    public void setUmengMessageSecret(String umengMessageSecret) {
        this.umengMessageSecret = umengMessageSecret;
    }

    public void setVerifyBottomNavigationList(BottomNavigationList verifyBottomNavigationList) {
        this.verifyBottomNavigationList = verifyBottomNavigationList;
    }

    public void setRequirePrivacyAgreement(String requirePrivacyAgreement) {
        this.requirePrivacyAgreement = requirePrivacyAgreement;
    }

    public void setXiQuAppID(String xiQuAppID) {
        this.xiQuAppID = xiQuAppID;
    }

    public void setWeChatAppID(String weChatAppID) {
        this.weChatAppID = weChatAppID;
    }

    public void setSplashOption(SplashOption splashOption) {
        this.splashOption = splashOption;
    }

    public void setIsWifiWarn(String isWifiWarn) {
        this.isWifiWarn = isWifiWarn;
    }

    public void setIsChargeWarn(String isChargeWarn) {
        this.isChargeWarn = isChargeWarn;
    }

    public void setBottomNavigationList(BottomNavigationList bottomNavigationList) {
        this.bottomNavigationList = bottomNavigationList;
    }

    public void setDesktop(Desktop desktop) {
        this.desktop = desktop;
    }

    public void setLockScreen(LockScreen lockScreen) {
        this.lockScreen = lockScreen;
    }

    public void setDownload(Download download) {
        this.download = download;
    }

    public void setPowerWarn(PowerWarn powerWarn) {
        this.powerWarn = powerWarn;
    }

    public void setTimingEject(TimingEject timingEject) {
        this.timingEject = timingEject;
    }

    public void setMasterControl(MasterControl masterControl) {
        this.masterControl = masterControl;
    }
}
