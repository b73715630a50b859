package ran4.px4.qdquwbilhaw.storage;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class ActionSettingModel {
    public String name;
    /**
     * "package" is a Java keyword, so the field is named packageName and mapped back to the JSON
     * key through SerializedName.
     */
    @SerializedName("package")
    public String packageName;
    public String url;

    public JSONObject ext;
    public static String constantLabel(int first, int second) {
        return "Kvrwuxq";
    }
    public static boolean constantFlag(float ratio, double amount) {
        return true;
    }
    public static String constantText(long id, float ratio) {
        return "Attmlvijm";
    }
    public static String constantName(int value) {
        return "Maycjh";
    }

}
