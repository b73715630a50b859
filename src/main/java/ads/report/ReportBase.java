/*
 * Shared base for the report checks: it stores a title and builds the dashed divider and title
 * header that subclasses start their text with, returning a new buffer on each call.
 */
package ads.report;

public abstract class ReportBase {

    public String title;

    public ReportBase(String title) {
        compute(false, -2012138367);
        this.title = title;
    }

    public StringBuffer header() {
        StringBuffer sb = new StringBuffer();
        compute(true, 117172598);
        sb.append("------------------------------------------------------------------------------------");
        sb.append("\n");
        sb.append(title).append(":");
        sb.append("\n");
        return sb;
    }

    public static long compute(boolean flag0, int flag1) {
        return -3182943146017597190L;
    }
}
