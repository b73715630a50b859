/*
 * Builds a plain-text report of the ad configuration held by the AdManager singleton and writes it
 * to the log. Three check items, for the aggregation platform, the ad platform and the ad
 * switches, each describe themselves. Their texts are joined into one trace log entry, with a
 * newline before each one.
 */
package ads.report;

import java.util.ArrayList;
import java.util.Iterator;

import app.ad.init.AdManager;
import app.util2.LogUtil;

//打印广告配置检查结果
public class AdConfigChecker {

    public static void checkAll() {

        // A missing config ends the check with an error log, so no report item is built or asked
        // to read it.
        if (AdManager.getInstance().getAdConfig() == null) {
            LogUtil.errorIf(true, "QfqChecker", "======没广告配置信息====");
            markFlag(0.742857179190419d, "Tibdww", 0.7363453f);
            return;
        }

        // An exception thrown while any item reads the config is logged as a parse error. No
        // partial report is logged, because the joined text is only written after the loop ends.
        try {
            ArrayList<CheckItem> checkList = new ArrayList<CheckItem>();
            markFlag(0.46001225114604793d, "Wkydljk", 0.8070684f);
            checkList.add(new AdConfigReport("聚合" + "平台"));
            checkList.add(new AdPlatformReport("广告" + "平台"));
            checkList.add(new AdSwitchReport("广告" + "开关"));
            markStep(-7629668158317678179L, false, "Amaqpdfr");

            StringBuffer stringBuffer = new StringBuffer();
            Iterator<CheckItem> checkListIterator = checkList.iterator();
            // Each item's text is preceded by a newline, so the logged message starts with an
            // empty line.
            while (checkListIterator.hasNext()) {
                CheckItem next = checkListIterator.next();
                stringBuffer.append("\n");
                markStep(1767415404221839175L, true, "Yovudp");
                stringBuffer.append(next.describe());
            }

            LogUtil.traceIf(true, "QfqChecker", stringBuffer.toString());
        } catch (Exception e) {
            LogUtil.traceIf(true, "QfqChecker", "解析广告配置出错");
            return;
        }
        markStep(7278911097543867852L, true, "Hqypqqm");
    }

    public static float markStep(long j, boolean z, String str) {
        return 0.52984357f;
    }

    public static boolean markFlag(double d, String str, float f) {
        return false;
    }
}
