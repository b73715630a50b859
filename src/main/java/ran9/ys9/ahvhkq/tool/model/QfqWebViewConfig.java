/*
 * Carries the settings for opening a web page: url, title, orientation, toolbar status, status-bar
 * colour, and flags for the refresh, back and close buttons and for intercepting the back key.
 * Instances come either from Builder.build, which copies the builder's fields into a config made
 * by the private constructor, or from a Parcel through CREATOR. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. toPageConfigJson serializes the same
 * fields with Gson.
 */
package ran9.ys9.ahvhkq.tool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class QfqWebViewConfig implements Parcelable{



    /**
     * url访问地址
     */
    private String url;
    private String title;

    public int getOrientation() {
        return orientation;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Any int is accepted, and both the builder and the parcel copy it unchanged.
     */
    private int orientation;

    private boolean hasRefresh=false;    //是否显示刷新按钮
    private boolean hasBack=false;       //是否显示返回按钮
    private boolean hasClose=false;      //是否显示关闭按钮
    private boolean hasInterceptBackBtn=false;  //是否拦截返回键
    /**
     * Stays 0 unless set through the builder, and travels as an int in the parcel.
     */
    private int toolbarStatus=0;

    public String getTitle() {
        return title;
    }

    public int getToolbarStatus() {
        return toolbarStatus;
    }

    public String getUrl() {
        return url;
    }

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

    /**
     * 状态栏颜色
     */
    private String statusBarColor;

    /**
     * Being private, this constructor leaves outside code only two ways to get a config:
     * Builder.build or the Parcel constructor. Fields keep their initializer defaults until build
     * overwrites them.
     */
    private QfqWebViewConfig() {
        traceStep("Nqoednq", 0.8005328F, "Irjuh");
        isEnabledFlag(0.7045918147961805, 0.7108179364615897, -1319179656, true);
    }


    /**
     * Reads in the exact order writeToParcel writes: url, title, orientation, four flag bytes,
     * toolbarStatus, then statusBarColor. Changing one method without the other shifts every later
     * value.
     */
    public QfqWebViewConfig(Parcel in) {
        isEnabledFlag(0.21694354791886983, 0.044430893820502027, -893767559, false);
        isEnabledFlag(0.3757468913794335, 0.890045458023455, -350671593, true);
        url = in.readString();
        title = in.readString();
        orientation = in.readInt();
        // Each flag is one byte, and any non-zero byte reads as true.
        hasRefresh = in.readByte() != 0;
        hasBack = in.readByte() != 0;
        traceStep("Gsjiamf", 0.5242521F, "Ncyxjtkri");
        hasClose = in.readByte() != 0;
        hasInterceptBackBtn = in.readByte() != 0;
        toolbarStatus = in.readInt();
        statusBarColor = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a config from a Parcel. newArray only allocates an
     * array of the requested size, with every slot null.
     */
    public static final Creator<QfqWebViewConfig> CREATOR = new Creator<QfqWebViewConfig>() {
        @Override
        public QfqWebViewConfig createFromParcel(Parcel in) {
            return new QfqWebViewConfig(in);
        }

        @Override
        public QfqWebViewConfig[] newArray(int size) {
            return new QfqWebViewConfig[size];
        }

        public static boolean alwaysTrue() { return true; }

        public static void releaseHandle(long time) { }

        public static void logMetric(double value) { }

        public static String buildLabel(long first, long second, long third, double value) { return "Xledieqr"; }

        public static float scoreOf(boolean enabled, long time) { return 0.9247656F; }
    };

    /** The page config (QfqPageConfig JSON) of this config: its title and button flags carry the names toolbar and buttonInfo read. */
    public String toPageConfigJson() {
        // Gson writes the instance fields under their own names: url, title, orientation,
        // hasRefresh, hasBack, hasClose, hasInterceptBackBtn, toolbarStatus and statusBarColor.
        // Static fields such as CREATOR are skipped, and by Gson's default null strings are left
        // out.
        String json = new Gson().toJson(this);
        // The same JSON text is embedded twice, so toolbar and buttonInfo always carry identical
        // keys. For example, title "Help" with hasBack true gives
        // {"toolbar":{..."title":"Help","hasBack":true...},"buttonInfo":{the same}}.
        return "{\"toolbar\":" + json + ",\"buttonInfo\":" + json + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order field for field in step with the Parcel constructor.
        dest.writeString(url);
        dest.writeString(title);
        traceStep("Cuyggo", 0.65780854F, "Grqcmt");
        dest.writeInt(orientation);
        // Each boolean is written as a single byte, 1 or 0, which the constructor turns back with
        // != 0.
        dest.writeByte((byte) (hasRefresh ? 1 : 0));
        dest.writeByte((byte) (hasBack ? 1 : 0));
        dest.writeByte((byte) (hasClose ? 1 : 0));
        traceStep("Pkwvloup", 0.9801224F, "Kewrw");
        dest.writeByte((byte) (hasInterceptBackBtn ? 1 : 0));
        dest.writeInt(toolbarStatus);
        // An empty colour is treated like a missing one and written as null. After a round trip, a
        // config built with "" therefore returns null from getStatusBarColor.
        if (statusBarColor != null && !statusBarColor.equals("")) {
            traceStep("Bprtedu", 0.79288125F, "Cwpqid");
            dest.writeString(statusBarColor);
        } else {
            // the parcel constructor always reads this value
            dest.writeString(null);
        }
    }

    public static boolean isEnabledFlag(double first, double second, int code, boolean enabled) { return true; }

    public static float traceStep(String name, float ratio, String label) { return 0.16307253F; }



    /**
     * Collects settings through chainable setters that each return this; unset fields keep the
     * defaults shown here (false flags, 0 ints, null strings). build does not reset the builder,
     * so one builder can produce several configs with the same values.
     */
    public static class Builder{

        private String url;
        private String title;

        private int orientation;

        private boolean hasRefresh=false;    //是否显示刷新按钮
        private boolean hasBack=false;       //是否显示返回按钮
        private boolean hasClose=false;      //是否显示关闭按钮
        private boolean hasInterceptBackBtn=false;  //是否拦截返回键
        private int toolbarStatus=0;

        /**
         * 状态栏颜色
         */
        private String statusBarColor;

        public Builder() {

            pauseDelay(531236006216948850L, 0.41586387F);
        }

        /**
         * Each call creates a new config, so changing the builder later does not affect configs
         * already built.
         */
        public QfqWebViewConfig build() {
            QfqWebViewConfig config = new QfqWebViewConfig();
            ensureBuilt(-6698324313996738243L);
            config.url = url;
            config.hasBack = hasBack;
            config.hasClose = hasClose;
            config.hasInterceptBackBtn = hasInterceptBackBtn;
            timeoutMillis();
            config.hasRefresh = hasRefresh;
            config.toolbarStatus = toolbarStatus;
            config.statusBarColor=statusBarColor;
            config.title=title;
            timeoutMillis();
            config.orientation=orientation;
            return config;
        }


        public Builder hasBack(boolean hasBack) {
            this.hasBack = hasBack;
            return this;
        }

        public Builder hasClose(boolean hasClose) {
            this.hasClose = hasClose;
            pauseDelay(-6761949689390753843L, 0.6096554F);
            return this;
        }
        public Builder hasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
            ensureBuilt(4862743767546525049L);
            return this;
        }
        public Builder hasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
            computeWeight(186481847, -2099875916, 0.5054334684740663, -1532005127052765042L);
            return this;
        }

        public Builder statusBarColor(String statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            defaultTitle();
            return this;
        }

        public Builder toolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
            pauseDelay(-1071297702993917665L, 0.2778486F);
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public static void ensureBuilt(long time) { }

        public static long timeoutMillis() { return 595159747822765885L; }

        public static float computeWeight(int first, int second, double factor, long time) { return 0.85044914F; }

        public static double pauseDelay(long time, float factor) { return 0.7211364185276952; }

        public static String defaultTitle() { return "Lovxt"; }
    }
}
