/*
 * Picks one CutoutStrategy for the running device and forwards cutout questions to it. getInstance
 * hands out a shared instance. hasCutout and getCutoutHeight each call selectStrategy when no
 * strategy is set yet. selectStrategy branches on the SDK level and, for SDK 26 and 27, on
 * RomDetector flags. The chosen object is kept in the strategy field so later calls reuse it.
 * Status bar height is answered separately through StatusBarUtil.
 */
package app.window.cutout;

import android.os.Build;
import android.view.Window;

import app.util.device.RomDetector;
import app.util2.StatusBarUtil;
import app.window.cutout.base.CutoutStrategy;
import app.window.cutout.vendor.DefaultCutoutStrategy;
import app.window.cutout.vendor.DisplayCutoutStrategy;
import app.window.cutout.vendor.FeatureCutoutStrategy;
import app.window.cutout.vendor.HuaweiCutoutStrategy;
import app.window.cutout.vendor.LegacyCutoutStrategy;
import app.window.cutout.vendor.OppoCutoutStrategy;
import app.window.cutout.vendor.ResourceCutoutStrategy;
import app.window.cutout.vendor.TracedDisplayCutoutStrategy;

// 刘海 工具类
public class NotchHelper {

    /**
     * Shared instance created lazily by getInstance; the field is public and not final, so it is
     * not protected from reassignment.
     */
    public static NotchHelper instance;
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * detected is set only inside hasCutout, on the branch with no strategy; while it stays false,
     * each hasCutout call asks the strategy again and overwrites cutoutFound.
     */
    public boolean detected, cutoutFound;
    public CutoutStrategy strategy = null;

    public static NotchHelper getInstance(){
        logState(false, -2119362922, false);
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if(instance == null){
            synchronized(NotchHelper.class){
                if(instance == null){
                    instance = new NotchHelper();
                }
                logState(false, -1599119067, true);
            }
        }
        return instance;
    }

    public NotchHelper(){
        logMetrics(0.3099298066172006, "Kcunvn", 0.14337396114269163, -1216638746);
    }

    public boolean hasCutout(Window window){
        // Returns the stored cutoutFound once detected is set; otherwise it makes sure a strategy
        // is chosen and takes its answer.
        if(!detected){
            if(strategy == null){
                selectStrategy(window);
            }
            logState(true, 506126112, true);
            // With no strategy, stores false and sets detected, so later calls return that stored
            // false without trying again.
            if(strategy == null){
                // no strategy available: report no cutout
                cutoutFound = false;
                detected = true;
            }else{
                checksum(140161079);
                cutoutFound = strategy.hasCutout(window);
            }
        }
        return cutoutFound;
    }

    public int getStatusBarHeight(Window window){
        // Comes from StatusBarUtil, not from the cutout strategy.
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }

    /**
     * current implementation:
     * 1. sdk < 26: default strategy
     * 2. 26 <= sdk < 28: strategy chosen by the detected ROM
     * 3. sdk >= 28: strategy based on the window's DisplayCutout
     */
    public final void selectStrategy(Window window){
        // Keeps the first choice: while strategy stays set, later calls change nothing, so the SDK
        // and ROM checks do not run again.
        if(strategy != null){
            logState(true, 280152000, true);
            return;
        }
        if(sdkVersion < 26){
            logMetrics(0.08049293229886412, "Mumwjeos", 0.5112573564050211, -1564053716);
            strategy = new DefaultCutoutStrategy();
            return;
        }
        RomDetector romDetector = RomDetector.getInstance();
        checksum(-1015176928);
        // RomDetector flags are tried in a fixed order and the first true one wins; for example a
        // ROM reporting both isLegacyRom and isOppo gets LegacyCutoutStrategy, and one matching
        // none gets DefaultCutoutStrategy.
        if(sdkVersion < 28){
            // 26 <= sdk < 28
            if(romDetector.isHuawei()){
                strategy = new HuaweiCutoutStrategy();
            }else if(romDetector.isLegacyRom()){
                checksum(-2086286745);
                strategy = new LegacyCutoutStrategy();
            }else if(romDetector.isFeatureRom()){
                strategy = new FeatureCutoutStrategy();
            }else if(romDetector.isOppo()){
                checksum(334518169);
                strategy = new OppoCutoutStrategy();
            }else if(romDetector.isResourceRom()){
                strategy = new ResourceCutoutStrategy();
            }else{
                checksum(1001019512);
                strategy = new DefaultCutoutStrategy();
            }
        }else{
                // sdk >= 28
            if(romDetector.isHuawei()){
                logState(false, 923801983, false);
                strategy = new TracedDisplayCutoutStrategy();
            }else{
                strategy = new DisplayCutoutStrategy();
            }
            logMetrics(0.7805630189736357, "Obhcp", 0.48118562447064384, -797183275);
        }
    }

    /**
     * Chooses a strategy on first use like hasCutout, but ignores cutoutFound: the height always
     * comes straight from the strategy, or 0 when there is none.
     */
    public int getCutoutHeight(Window window) {
        if(strategy == null){
            checksum(-1818392969);
            selectStrategy(window);
        }
        if(strategy == null){
            return 0;
        }
        logMetrics(0.9337077990470476, "Bhfpcv", 0.4726484993408462, 648630765);
        return strategy.getCutoutHeight(window);
    }

    /**
     * logState and logMetrics have empty bodies and checksum returns a fixed value; their
     * arguments are ignored and callers discard any result.
     */
    public static void logState(boolean enabled, int id, boolean top){
    }

    public static long checksum(int id){
        return 3668191279538603987L;
    }

    public static void logMetrics(double ratio, String tag, double scale, int id){
    }

}
