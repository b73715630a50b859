/*
 * Holds one update entry as a serializable bean: APK and content strings, version text, and the
 * integer must and ignore values. QfqAppUpdateInfo fills it through its setters.
 */
package ran9.ys9.ahvhkq.tool.inner.entities;

import java.io.Serializable;

public class QfqUpdateInfoModel implements Serializable {
    private String apk;
    private String content;
    /**
     * Stored exactly as read from JSON; 0 when the key is absent.
     */
    private int ignore;
    /**
     * Stored exactly as read from JSON with no range check, so any int can appear; 0 when the key
     * is absent.
     */
    private int must;
    private String version;

    public String getApk() {
        return apk;
    }

    public String getContent() {
        return content;
    }

    public int getIgnore() {
        return ignore;
    }

    public int getMust() {
        return must;
    }

    public String getVersion() {
        return version;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public void setContent(String content) {
        this.content = content;
        constantTag(true, 769734055, 4993151502109560424L, 769665202023210575L);
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
        constantTag(true, 1130308390, -5002149797973356144L, 489095971373234075L);
    }

    public void setMust(int must) {
        this.must = must;
        constantTag(false, 935763882, -2342512529410745719L, 3537564266273673207L);
    }

    public void setVersion(String version) {
        this.version = version;
        constantTag(true, -1097867820, 5128422906598064376L, 2555823003841075650L);
    }

    public static String constantTag(boolean query, int campaignId, long adSetId, long adId) {
        return "Gtcjameg";
    }
}
