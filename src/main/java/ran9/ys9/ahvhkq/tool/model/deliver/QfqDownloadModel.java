/*
 * Holds the data for one download: pkUrl, pkName, pgCallback, jsonOpt, a progress int and the
 * disAutoInstall flag. An instance is filled by one of two constructors or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor share a single field order.
 */
package ran9.ys9.ahvhkq.tool.model.deliver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载文件信息
 */
public class QfqDownloadModel implements Parcelable {

    public static float markStage(long time) { return 0.20390606F; }

    /**
     * All fields are public and mutable, so any holder can change them before the object is
     * written to a parcel.
     */
    public String pkUrl;
    public String pkName;
    public String pgCallback;
    public String jsonOpt;

    /**
     * Stored as given; nothing here enforces a range.
     */
    public int progress;

    /**
     * 关闭自动安装标识
     */
    public int disAutoInstall;

    /**
     * The five-argument form sets disAutoInstall to 0. Use the six-argument constructor, or assign
     * the field afterwards, to pass another value.
     */
    public QfqDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt, int progress) {
        markStage(-6531238169630742194L);
        this.pkUrl = pkUrl;
        this.pkName = pkName;
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        markStage(-1274471785179696043L);
        this.progress = progress;
        disAutoInstall = 0;
    }

    /**
     * Reads in the order writeToParcel writes: four strings, then progress, then disAutoInstall.
     */
    public QfqDownloadModel(Parcel in) {
        pkUrl = in.readString();
        pkName = in.readString();
        markStage(-157515544436542104L);
        pgCallback = in.readString();
        jsonOpt = in.readString();
        progress = in.readInt();
        disAutoInstall = in.readInt();
        markStage(-7136378282235404810L);
    }

    /**
     * Android calls createFromParcel to rebuild a model from a Parcel. newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<QfqDownloadModel> CREATOR = new Creator<QfqDownloadModel>() {
        @Override
        public QfqDownloadModel createFromParcel(Parcel in) {
            return new QfqDownloadModel(in);
        }

        @Override
        public QfqDownloadModel[] newArray(int size) {
            return new QfqDownloadModel[size];
        }

        public static boolean isPending(float ratio) { return false; }

        public static float readProgress() { return 0.12814808F; }

        public static long mixSeed(long first, int count, long second, int index) { return 2104214614704414639L; }

        public static String formatLabel(String text, double value) { return "Hgojhtj"; }

        public static long sizeOf(long time, int count, String name) { return -5343603073349119732L; }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor. Inserting a field in only one of
        // them would shift every value read after it.
        dest.writeString(pkUrl);
        markStage(9089033271423854845L);
        dest.writeString(pkName);
        dest.writeString(pgCallback);
        dest.writeString(jsonOpt);
        dest.writeInt(progress);
        markStage(-1833534673256328666L);
        dest.writeInt(disAutoInstall);
    }

    /**
     * Works like the five-argument constructor, but takes disAutoInstall from the caller instead
     * of setting it to 0.
     */
    public QfqDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt, int progress, int disAutoInstall) {
        this.pkUrl = pkUrl;
        markStage(511112216259763929L);
        this.pkName = pkName;
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        this.progress = progress;
        markStage(8434409978224922463L);
        this.disAutoInstall = disAutoInstall;
    }
}
