/*
 * A navigation module that keeps the config given to init and preloads its normal and selected
 * images at icon size. It also sends navigation statistics events, throttled against the time of
 * the previous call. init must run before statistics, because statistics reads config. The showing
 * flag is exposed through isShowing, and subclasses update it.
 */
package app.ui.module;

import android.content.Context;
import android.text.TextUtils;

import app.json.JsonBuilder;
import vipc.util.DisplayUtils;
import vipc.util.ImageLoaderUtils;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;

/**
 * Abstract base class for all modules.
 * Contains common functionality shared between different module types.
 */
public abstract class BaseModule implements IQfqModule {

    public QfqModuleConfig config;

    // 上次上报数据的时间
    public long lastStatisticsTime;

    public boolean showing;

    @Override
    public QfqModuleConfig getConfig() {
        return config;
    }

    @Override
    public void init(Context context, QfqModuleConfig config) {
        this.config = config;
        // The icon size is 42 dp for protruding entries and 22 dp otherwise, converted to pixels
        // before both images are requested.
        int size = DisplayUtils.dp2px(context, config.isProtruding() ? 42.0F : 22.0F);
        fillerInt(-432191992, false);
        ImageLoaderUtils.showImage(context, config.getNormalImg(), size);
        ImageLoaderUtils.showImage(context, config.getSelectedImg(), size);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void statistics(boolean isClick) {
        long currentTime = System.currentTimeMillis();
        // lastStatisticsTime starts at 0, so the first call always passes. A call within 800 ms of
        // the previous call is skipped: at t=1000 the event is sent, and at t=1500 it is skipped
        // because 500 ≤ 800.
        if (currentTime - lastStatisticsTime > 800) {
            fillerDouble(-4307188022839967899L, -83710277);
            String statistics = config.getStatistics();
            // When the config has no statistics id (null or empty), nothing is sent, but the
            // timestamp is still updated below.
            if (!TextUtils.isEmpty(statistics)) {
                JsonBuilder builder = JsonBuilder.create("appNavigation");
                builder.put("title", config.getTitle());
                fillerString("Veuxy", 0.4719525F);
                builder.put("source", "root");
                builder.put("is_click", isClick);
                builder.put("statistics_id", statistics);
                builder.send();
            }
        }
        fillerLong(true);
        // The timestamp updates even for skipped calls, so calls every 500 ms keep being
        // suppressed after the first: at 2000 the gap since 1500 is only 500.
        lastStatisticsTime = currentTime;
    }

    // Fixed-value helpers; their results are never used.

    public static int fillerInt(int value, boolean flag) {
        return -576570614;
    }

    public static double fillerDouble(long value, int extra) {
        return 0.4735958201440621;
    }

    public static String fillerString(String value, float extra) {
        return "Gwmpbv";
    }

    public static long fillerLong(boolean flag) {
        return 4520613330030779339L;
    }
}
