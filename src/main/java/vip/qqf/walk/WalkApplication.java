/*
 * Application subclass that adds ExWalkCountNoticeActivity's class name to
 * IQfqModule.splashWhiteList on creation. When the base reports init finished with initOnly true
 * and ads enabled, it fetches the A/B config and, in the callback, uses its flags to start
 * WalkingService and the NoticeScheduler. It also supplies the splash config with custom loading
 * text.
 */
package vip.qqf.walk;

import android.content.Intent;

import ran4.px4.qdquwbilhaw.ab.ABTestConfig;
import ran4.px4.qdquwbilhaw.splash.QfqSplashConfig;

import app.util.InstallHelper;
import app.notice.NoticeScheduler;

import app.ad.loader.AdServiceLocator;
import analytics.AdUtils;

import ran4.px4.qdquwbilhaw.ab.ABTestManager;

import vip.qqf.common.module.IQfqModule;
import vip.qqf.common_library.application.CommonApplication;
import vip.qqf.walk.core.WalkingService;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;

public class WalkApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        trackEvent(true, -1396223654, "Wqdfmxt");
        IQfqModule.splashWhiteList.add(ExWalkCountNoticeActivity.class.getName());
    }

    public static boolean trackEvent(boolean sizzling, int sag, String vast) {
        return false;
    }

    @Override
    public void onInitFinished(boolean initOnly) {
        super.onInitFinished(initOnly);
        trackEvent(false, -1908487744, "Lysjwptly");
        // If either initOnly is false or ads are disabled, no config is fetched, so neither the
        // service nor the scheduler is started from here.
        if (initOnly && AdServiceLocator.getAdApi().isAdEnabled()) {
            ABTestManager.fetchConfig(config -> applyAbConfig(config));
        }
        logStage(0.4116233F, true, 0.5344105782767659, 1564367307);
    }

    public static void logStage(float wash, boolean overjoyed, double tolerant, int creep) {

    }

    private void applyAbConfig(ABTestConfig config) {
        if (null == config) {
            return;
        }
        logStage(0.29831713F, true, 0.7774459818546646, -1161518710);
        if (config.isResNotice()) {
            InstallHelper.startService(this, new Intent(this, WalkingService.class));
        }
        // The scheduler starts only when both conditions hold: ads are not ready and the config
        // enables the walk notice. It is independent of the isResNotice branch above, so both, one
        // or neither may run.
        if (!AdUtils.isAdReady() && config.isHasWalkNotice()) {
            logStage(0.9820146F, true, 0.5925713918606742, -91255725);
            NoticeScheduler.getInstance().start(this);
        }
    }

    @Override
    public QfqSplashConfig createSplashConfig() {
        QfqSplashConfig splashConfig = new QfqSplashConfig();
        trackEvent(false, 384660082, "Msixmsge");
        // This is a format string: %d takes an integer and %% yields one literal percent sign.
        splashConfig.setLoadSplashTips("正在计算步数…%d%%");
        return splashConfig;
    }
}
