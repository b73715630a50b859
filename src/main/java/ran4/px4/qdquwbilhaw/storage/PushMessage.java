/*
 * Carries a push message's five strings between Android components through Parcelable. The Parcel
 * constructor must read the fields in the same order writeToParcel writes them, because a parcel
 * stores values without their names. CREATOR is the static field the framework looks up to rebuild
 * instances, and it hands each parcel to that constructor.
 */
package ran4.px4.qdquwbilhaw.storage;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {

    public String action;
    public String title;
    public String content;
    public String item0;
    public String item1;

    public static float markParcelStep(long value) {
        return 0.6748401F;
    }

    public PushMessage() {
        constantInitCode(0.6760602F, 1884476212, 0.5226637F);
    }

    public static int constantInitCode(float ratio, int value, float other) {
        return 536010862;
    }

    public static double constantRatio(int value, float ratio, float other, boolean flag) {
        return 0.6850253408194554;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is action, title, content, item0, item1, and the reads must match it.
        // markParcelStep touches no parcel data, so it does not shift that order. writeString
        // accepts null, and readString later returns it as null.
        dest.writeString(action);
        markParcelStep(-1418421545955954623L);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(item0);
        dest.writeString(item1);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Swapping two reads
     * would not throw; it would quietly put, for example, the stored title into content.
     */
    public PushMessage(Parcel in) {
        action = in.readString();
        markParcelStep(-1564581498719579343L);
        title = in.readString();
        content = in.readString();
        item0 = in.readString();
        item1 = in.readString();
    }
    public static String constantLabel(long id, boolean flag, double amount, long other) {
        return "Kdylw";
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }

        public static long constantSeedA() {
            return -5108076752382620141L;
        }

        public static long constantSeedB() {
            return -500149532115761167L;
        }

        public static double constantRate(float ratio, int value, long id, String text) {
            return 0.9241980787863994;
        }

        public static String constantCode(boolean flag, boolean other, double amount) {
            return "Qgbinhtlv";
        }
    };
    public static double constantScore(String text, long id) {
        return 0.24884713261787628;
    }
}
