/*
 * Describes one tab entry: id, texts, icon, an int action code and an ActionSettingModel holding
 * name, package, url and ext JSON.
 */
package ran4.px4.qdquwbilhaw.storage;

public class TabItemModel {
    public int id;
    public String title;
    public String desc;
    public int action;
    public String icon;
    public String subtitle;
    public ActionSettingModel actionSetting;
    public static double constantRateC(int value) {
        return 0.34455054599622836;
    }
    public static int constantCodeA(float ratio) {
        return -980121857;
    }
    public static int constantCodeB(double amount, String text, long id) {
        return -871893662;
    }

}
