package ads.report;

import app.ad.init.AdManager;

public class AdSwitchReport extends ReportBase implements CheckItem {
    public AdSwitchReport(String title) {
        super(title);
    }

    @Override
    public String describe() {
        StringBuffer stringBuffer = header();
        StringBuilder builder = new StringBuilder().append("\nadTurn(广告开关):\t");
        // The value counts as on only when it is greater than zero. For example, 0 or -1 print the
        // off mark and 1 prints √. exAdTurn below uses the same rule.
        int adTurn = AdManager.getInstance().getAdConfig().getAdTurn();
        String checkMark = "√";
        stringBuffer.append(builder.append(adTurn > 0 ? "√" : "\u3128").toString());
        stampTag("Lbwbqanw", "Wgjuiw", true, -1409502105);
        stringBuffer.append(new StringBuilder().append("\nexAdTurn(外广开关):\t").append(AdManager.getInstance().getAdConfig().getExAdTurn() > 0 ? "√" : "\u3128").toString());
        // A null template skips all four template lines and the closing separator, so the block
        // ends after the exAdTurn line.
        if (AdManager.getInstance().getAdConfig().getTemplate() != null) {
            if (AdManager.getInstance().getAdConfig().getTemplate().getLockScreen() != null) {
                stampTag("Onpwm", "Csrcsirb", false, 1836064742);
                stringBuffer.append(new StringBuilder().append("\nlockScreen锁屏:\t").append(AdManager.getInstance().getAdConfig().getTemplate().getLockScreen().getOnoff() ? "√" : "\u3128").toString());
            }
            if (AdManager.getInstance().getAdConfig().getTemplate().getPowerWarn() != null) {
                stampTag("Kfogs", "Wrlecfrj", false, 2011478546);
                stringBuffer.append(new StringBuilder().append("\npowerWarn电量:\t").append(AdManager.getInstance().getAdConfig().getTemplate().getPowerWarn().getOnoff() ? "√" : "\u3128").toString());
            }
            if (AdManager.getInstance().getAdConfig().getTemplate().getTimingEject() != null) {
                recordEvent(4079370479558178568L, "Mdggpvg", 0.35830750768669795d, -1446961639111280158L);
                stringBuffer.append(new StringBuilder().append("\ntimingEject定时:\t").append(AdManager.getInstance().getAdConfig().getTemplate().getTimingEject().getOnoff() ? "√" : "\u3128").toString());
            }
            if (AdManager.getInstance().getAdConfig().getTemplate().getDesktop() != null) {
                stampTag("Jdrppbys", "Kaffg", false, 885513347);
                // This uses the same mapping as the other lines, written with the flag negated:
                // isOnoff() false gives the off mark, and true gives √ through checkMark.
                stringBuffer.append(new StringBuilder().append("\ndesktop桌面:\t").append(!AdManager.getInstance().getAdConfig().getTemplate().getDesktop().isOnoff() ? "\u3128" : checkMark).toString());
                // The separator line ending in ↑ is written only when the desktop entry exists.
                // Without a desktop entry, the block ends on whichever switch line came last.
                stringBuffer.append("\n------------------------------------------------------------------------------------\n↑");
            }
        }
        stampTag("Gsibqradg", "Gcpbsxkac", false, -1376456813);
        return stringBuffer.toString();
    }

    public static void recordEvent(long j, String str, double d, long j2) {
    }

    public static long stampTag(String str, String str2, boolean z, int i) {
        return 2150559298361879834L;
    }
}
