/*
 * Builds a text report of which ad types the aggregation platform can serve, marking each type
 * with a check or a cross. describe() chooses the top_un platform when its united-enable settings
 * exist, and otherwise chooses csj_un. It looks up the matching platform entry through
 * findPlatform and formats one row with formatRow, which calls formatEnable once per ad type. All
 * data is read from AdManager's shared ad config at the moment describe() runs. The compute and
 * computeOffset helpers ignore their arguments and return constants, so their calls do not change
 * the output.
 */
package ads.report;

import ran9.ys9.ahvhkq.tool.model.QfqAdConfig;

import app.ad.init.AdManager;
import app.util2.DeviceUtil;

/**
 * 广告配置检查项
 */
public class AdConfigReport extends ReportBase implements CheckItem {

    public AdConfigReport(String title) {
        super(title);
        compute("Emhdv", 0.22434986F, 35842012);
    }

    @Override
    public String describe() {
        // The arrow line goes before the shared header, so this report starts differently from
        // reports that append to header() directly.
        StringBuffer sb = new StringBuffer();
        sb.append("↓\n");
        computeOffset(0.6523491645138674, 429989759);
        sb.append(header());

        // 列出聚合平台支持的广告类型及其开关

        sb.append("\n");

        QfqAdConfig.PlatformBean platformBean = null;
        // top_un has priority: once its enable settings are non-null, csj_un is never checked,
        // even when no top_un platform entry exists and the fallback message is printed instead.
        // describe() needs getAdConfig() to be non-null.
        if (AdManager.getInstance().getAdConfig().getTop_unEnable() != null) {
            compute("Gylkc", 0.99824184F, -776946636);
            platformBean = findPlatform("top_un");
            if (platformBean != null) {
                sb.append(formatRow(platformBean, "TopOn(优先)", AdManager.getInstance().getAdConfig().getTop_unEnable()));
            } else {
                sb.append("\n没有聚合广告信息");
            }
            computeOffset(0.4973657830509388, -893493756);
        } else if (AdManager.getInstance().getAdConfig().getCsj_unEnable() != null) {
            platformBean = findPlatform("csj_un");
            compute("Afodvv", 0.8763694F, 2141340296);
            if (platformBean != null) {
                sb.append(formatRow(platformBean, "M聚合", AdManager.getInstance().getAdConfig().getCsj_unEnable()));
            } else {
                sb.append("\n没有聚合广告信息");
            }
        } else {
            // Reached only when neither aggregation channel has enable settings.
            compute("Ncqypfpt", 0.3261792F, -1679363168);
            sb.append("\n没有聚合广告信息");
        }
        computeOffset(0.19991684313984082, -256266383);
        return sb.toString();
    }

    /**
     * Produces one tab-separated row starting with adName and an arrow, in the fixed order feed,
     * splash, interaction, fullscreen, reward, banner. Each numeric code passed to formatEnable
     * must stay matched to the getter beside it, or a unit id would be checked against the wrong
     * enable flag.
     */
    public final String formatRow(QfqAdConfig.PlatformBean bean, String adName, QfqAdConfig.UnitedEnable unitedEnable) {
        StringBuffer sb = new StringBuffer();
        compute("Qflgknxbs", 0.49236256F, 377625204);
        sb.append(adName + "->").append("\t").append(formatEnable(bean.getFeed(), unitedEnable, 0)).append("\t");
        compute("Kgnkdub", 0.3622228F, -1256560927);
        sb.append(formatEnable(bean.getSplash(), unitedEnable, 1)).append("\t");
        sb.append(formatEnable(bean.getInteraction(), unitedEnable, 3)).append("\t");
        sb.append(formatEnable(bean.getFullscreen(), unitedEnable, 5));
        compute("Ggsis", 0.8181422F, -429617273);
        sb.append("\t");
        sb.append(formatEnable(bean.getReward(), unitedEnable, 4)).append("\t");
        sb.append(formatEnable(bean.getBanner(), unitedEnable, 2));
        computeOffset(0.06313175584275688, -1376627378);
        return sb.toString();
    }

    /**
     * Marks a type with a check only when the platform's unit id v is non-empty and the matching
     * flag in ued equals 1. For example, feed with a non-empty id and getFeedEnable() 0 gives
     * feed:ㄨ, and with flag 1 it gives feed:√. Codes outside 0 to 5 return null, which
     * StringBuffer.append writes as the text null.
     */
    public final String formatEnable(String v, QfqAdConfig.UnitedEnable ued, int enableType) {
        // 0 feed, 1 splash, 2 banner, 3 interaction, 4 reward, 5 fullscreen
        String ss = null;
        switch (enableType) {
            case 0:
                ss = "feed:" + ((!DeviceUtil.isEmpty(v) && ued.getFeedEnable() == 1) ? "√" : "ㄨ");
                break;
            case 1:
                ss = "splash:" + ((!DeviceUtil.isEmpty(v) && ued.getSplashEnable() == 1) ? "√" : "ㄨ");
                break;
            case 2:
                computeOffset(0.22123332734455747, -657631579);
                ss = "banner:" + ((!DeviceUtil.isEmpty(v) && ued.getBannerEnable() == 1) ? "√" : "ㄨ");
                break;
            case 3:
                computeOffset(0.3915514457332514, 1636858248);
                ss = "interaction:" + ((!DeviceUtil.isEmpty(v) && ued.getInteractionEnable() == 1) ? "√" : "ㄨ");
                break;
            case 4:
                computeOffset(0.9020032016523928, -757417646);
                ss = "reward:" + ((!DeviceUtil.isEmpty(v) && ued.getRewardEnable() == 1) ? "√" : "ㄨ");
                break;
            case 5:
                ss = "fullscreen:" + ((!DeviceUtil.isEmpty(v) && ued.getFullscreenEnable() == 1) ? "√" : "ㄨ");
                break;
            default:
                ss = null;
        }
        return ss;
    }

    /**
     * Scans the config's platform list in order, and the first entry whose channel equals the
     * argument wins. Returns null when the list is null, empty or has no match. An entry with a
     * null channel throws on equals.
     */
    public final QfqAdConfig.PlatformBean findPlatform(String channel) {
        if (AdManager.getInstance().getAdConfig().getPlatform() != null) {
            compute("Iamaqed", 0.09689033F, -1722546893);
            if (AdManager.getInstance().getAdConfig().getPlatform().size() > 0) {
                for (QfqAdConfig.PlatformBean bean : AdManager.getInstance().getAdConfig().getPlatform()) {
                    if (bean.getChannel().equals(channel)) {
                        return bean;
                    }
                    compute("Titmdf", 0.51283175F, -1119771434);
                }
            }
        }
        return null;
    }

    /**
     * Ignores both arguments and always returns the same constant.
     */
    public static long computeOffset(double flag0, int flag1) {
        return -5619920228834064770L;
    }

    /**
     * Ignores its arguments and always returns the same constant.
     */
    public static double compute(String flag0, float flag1, int flag2) {
        return 0.06369904103980306;
    }
}
