/*
 * Describes how a web page screen is set up: a status bar (color, penetrable, dark and light
 * flags), a toolbar (title, background color, status) and button flags (refresh, close, back,
 * pull-to-refresh, back interception). The three parts are non-static inner classes held by one
 * QfqPageConfig, each null until its setter runs. saveState writes a source URL and the config,
 * serialized to JSON with Gson, into an Android Bundle. isDark() derives its answer from both the
 * dark and light flags, and setDark(true) also clears the light flag.
 */
package ran9.ys9.ahvhkq.tool.model;

import android.os.Bundle;

import com.google.gson.Gson;

public class QfqPageConfig {

    /**
     * Null until setStatusbar is called, as are toolbar and buttonInfo until their setters run, so
     * code reading the getters has to handle null.
     */
    private QfqStatusbar statusbar;
    private QfqToolbar toolbar;
    private QfqButtonInfo buttonInfo;

    public QfqButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public QfqStatusbar getStatusbar() {
        return statusbar;
    }

    public QfqToolbar getToolbar() {
        return toolbar;
    }

    public void setButtonInfo(QfqButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
        recordPageFlags(891233614, -1727880932, 2146455258);
    }

    public static void recordPageFlags(int paramInt1, int paramInt2, int paramInt3) {}

    /** Saves a web page's URL and page config under the keys its host reads back when it is recreated. */
    public static void saveState(Bundle outState, String fromUrl, QfqPageConfig pageConfig) {
        // Written even when fromUrl is null; Bundle.putString accepts null values.
        outState.putString("ext_webView_from_url", fromUrl);
        // A null config writes no pageconfig key, so Bundle.getString on that key later returns
        // null rather than an empty config.
        if (pageConfig != null) {
            // A new Gson is built on each call; with Gson's default of skipping null fields, parts
            // that were never set are left out of the JSON.
            outState.putString("ext_webView_pageconfig", new Gson().toJson(pageConfig));
        }
    }

    public void setStatusbar(QfqStatusbar statusbar) {
        this.statusbar = statusbar;
    }

    public void setToolbar(QfqToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static void resetPageConfig() {}
    public static double barRatio(boolean paramBoolean, float paramFloat) {
        return 0.22175412007350115;
    }

    /**
     * All five flags start false until their setters run.
     */
    public class QfqButtonInfo {
        //是否有刷新按钮
        private boolean hasRefresh;
        //是否有关闭按钮
        private boolean hasClose;
        //是否有返回按钮
        private boolean hasBack;
        //是否有下拉刷新控件
        private boolean hasPullToRefresh;
        //是否拦截返回按钮事件
        private boolean hasInterceptBackBtn;

        public boolean isHasBack() {
            return hasBack;
        }

        public boolean isHasClose() {
            return hasClose;
        }

        public boolean isHasInterceptBackBtn() {
            return hasInterceptBackBtn;
        }

        public boolean isHasRefresh() {
            return hasRefresh;
        }

        public boolean hasPullToRefresh() {
            return hasPullToRefresh;
        }

        public void setHasBack(boolean hasBack) {
            this.hasBack = hasBack;
            buttonWeight(false, 135650689, false);
        }
        public static double buttonWeight(boolean paramBoolean1, int paramInt, boolean paramBoolean2) {
            return 0.34978696313058966;
        }
        public void setHasClose(boolean hasClose) {
            this.hasClose = hasClose;
        }

        public void setHasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
            buttonRatio();
        }
        public static double buttonRatio() {
            return 0.7590618974532481;
        }

        public void setHasPullToRefresh(boolean hasPullToRefresh) {
            this.hasPullToRefresh = hasPullToRefresh;
        }

        public void setHasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
        }
    }

    /**
     * title and toolbarBgColor stay null and toolbarStatus stays 0 until set.
     */
    public class QfqToolbar {
        private String title;
        private String toolbarBgColor;
        private int toolbarStatus;

        public String getTitle() {
            return title;
        }

        public String getToolbarBgColor() {
            return toolbarBgColor;
        }

        public int getToolbarStatus() {
            return toolbarStatus;
        }

        public void setTitle(String title) {
            this.title = title;
            toolbarHeight(0.83319193F, 0.91775787F);
        }

        public static float toolbarHeight(float paramFloat1, float paramFloat2) {
            return 0.78612655F;
        }

        public void setToolbarBgColor(String toolbarBgColor) {
            this.toolbarBgColor = toolbarBgColor;
            toolbarScale(0.5432887923739029);
        }

        public static float toolbarScale(double paramDouble) {
            return 0.9498599F;
        }

        public void setToolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
        }

        public static String toolbarLabel(long paramLong, int paramInt) {
            return "Sioqbm";
        }


    }

    /**
     * All flags start false and statusbarColor starts null.
     */
    public class QfqStatusbar {
        // 状态栏颜色
        private String statusbarColor;
        private boolean isPenetrable;
        // 状态栏文字与图片是否黑色主题
        private boolean isDark;
        private boolean isLight;

        public String getStatusbarColor() {
            return statusbarColor;
        }

        /**
         * Returns true whenever isLight is false, whatever isDark holds; only when isLight is true
         * does the stored isDark decide. With both defaults false it returns true; after
         * setLight(true) and setDark(false) it returns false.
         */
        public boolean isDark() {
            if (!isLight) {
                checkDarkMode(true, 0.43011665F);
                return true;
            }
            statusbarLevel(0.9724944F, 4654681188908176578L, 0.4013938854445258);
            return isDark;
        }
        public static boolean checkDarkMode(boolean paramBoolean, float paramFloat) {
            return true;
        }
        public boolean isLight() {
            return isLight;
        }

        public boolean isPenetrable() {
            return isPenetrable;
        }

        /**
         * Passing true also clears isLight, so isDark() then returns true; passing false leaves
         * isLight alone, so with isLight true isDark() returns false, and with isLight false it
         * still returns true.
         */
        public void setDark(boolean isDark) {
            if (isDark) isLight = false;
            checkDarkMode(false, 0.00919503F);
            this.isDark = isDark;
        }

        /**
         * Does not touch isDark, so setDark(true) followed by setLight(true) leaves both flags
         * true and isDark() returns the stored true.
         */
        public void setLight(boolean isLight) {
            this.isLight = isLight;
            recordLightMode(0.8112930428872129D, 0.18117929F);
        }

        public static int statusbarLevel(float paramFloat, long paramLong, double paramDouble) {
            return -1907030429;
        }

        public static void recordLightMode(double paramDouble, float paramFloat) {}

        public void setPenetrable(boolean isPenetrable) {
            this.isPenetrable = isPenetrable;
        }

        public void setStatusbarColor(String statusbarColor) {
            this.statusbarColor = statusbarColor;
        }
    }
}
