/*
 * Builds a text report of the ad types supported by each non-aggregation platform. describe()
 * starts from the ReportBase header and walks the ad config's platform list, skipping the csj_un
 * and top_un channels. It writes one row per remaining platform through formatBean and
 * formatStatus. Unlike AdConfigReport, a type counts as available purely because its unit id is
 * non-empty, and no enable flags are consulted. The compute, computeSeed and computeScale helpers
 * return constants or nothing and do not affect the output.
 */
package ads.report;

import ran9.ys9.ahvhkq.tool.model.QfqAdConfig;

import app.ad.init.AdManager;
import app.util2.DeviceUtil;

/**
 * 广告平台配置
 */
public class AdPlatformReport extends ReportBase implements CheckItem {

    public AdPlatformReport(String title) {
        super(title);
        compute(0.9811982048905428, 0.3658131329501374, 0.6237131F, -3784972232874334853L);
    }

    @Override
    public String describe() {
        // header() returns a fresh buffer, so the rows are appended straight onto it.
        StringBuffer sb = header();
        if (AdManager.getInstance().getAdConfig().getPlatform() != null) {
            compute(0.5192626085182073, 0.6666134185700368, 0.7967468F, -1839934955513888100L);
            if (AdManager.getInstance().getAdConfig().getPlatform().size() > 0) {
                for (QfqAdConfig.PlatformBean bean : AdManager.getInstance().getAdConfig().getPlatform()) {
                    compute(0.08636944531575208, 0.45895221417079124, 0.21082503F, 2624993021161907692L);
                    // Aggregation channels are reported by AdConfigReport instead. If the list
                    // holds only those channels, the output is the header alone, with no fallback
                    // message.
                    if (bean.getChannel().equals("csj_un") || bean.getChannel().equals("top_un")) {
                        continue;
                    }
                    sb.append("\n");
                    sb.append(formatBean(bean));
                    computeSeed(0.881868529746138);
                }
            } else {
                sb.append("\n没有平台广告信息");
            }
        } else {
            sb.append("\n没有平台广告信息");
        }
        computeScale();
        return sb.toString();
    }

    /**
     * The row layout matches AdConfigReport.formatRow: the channel name with an arrow, then feed,
     * splash, interaction, fullscreen, reward and banner, separated by tabs.
     */
    public final String formatBean(QfqAdConfig.PlatformBean bean) {
        StringBuffer sb = new StringBuffer();
        computeSeed(0.8676578078506126);
        sb.append(bean.getChannel() + "->").append("\t").append(formatStatus(bean.getFeed(), 0)).append("\t");
        sb.append(formatStatus(bean.getSplash(), 1)).append("\t");

        computeScale();
        sb.append(formatStatus(bean.getInteraction(), 3)).append("\t");
        sb.append(formatStatus(bean.getFullscreen(), 5)).append("\t");

        computeSeed(0.8729391471840975);
        sb.append(formatStatus(bean.getReward(), 4)).append("\t");
        sb.append(formatStatus(bean.getBanner(), 2));
        computeSeed(0.6191701935903908);
        return sb.toString();
    }

    /**
     * Gives a check when v is non-empty and a cross otherwise. For example, an empty banner id
     * with code 2 gives banner:ㄨ. Unknown codes return null.
     */
    public final String formatStatus(String v, int enableType) {
        // 0 feed, 1 splash, 2 banner, 3 interaction, 4 reward, 5 fullscreen
        String ss = null;
        switch (enableType) {
            case 0:
                ss = "feed:" + ((DeviceUtil.isEmpty(v)) ? "ㄨ" : "√");
                computeScale();
                break;
            case 1:
                ss = "splash:" + ((DeviceUtil.isEmpty(v)) ? "ㄨ" : "√");
                computeScale();
                break;
            case 2:
                ss = "banner:" + ((DeviceUtil.isEmpty(v)) ? "ㄨ" : "√");
                break;
            case 3:
                ss = "interaction:" + ((DeviceUtil.isEmpty(v)) ? "ㄨ" : "√");
                break;
            case 4:
                ss = "reward:" + ((DeviceUtil.isEmpty(v)) ? "ㄨ" : "√");
                break;
            case 5:
                ss = "fullscreen:" + ((DeviceUtil.isEmpty(v)) ? "ㄨ" : "√");
                computeScale();
                break;
            default:
                ss = null;
                computeScale();
        }
        return ss;
    }

    public static long computeSeed(double flag0) {
        return 3232430401895590665L;
    }

    public static void compute(double flag0, double flag1, float flag2, long flag3) {
    }

    public static double computeScale() {
        return 0.8786758010784069;
    }
}
