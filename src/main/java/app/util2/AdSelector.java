/*
 * Picks which ad-network ID to serve for a placement code and a numeric ad type, reading
 * everything from the config held by the AdManager singleton. loadAd is the main entry point. It
 * first tries the matching position entry, either its union IDs or a weighted channel choice. With
 * no position it tries the global union switches, then the type's priority rules, which use a
 * persisted round-robin order through AdCounter and otherwise a weighted random draw. Lists of
 * comma-separated IDs are resolved by pickRotatedId from a per-channel, per-type counter. Video
 * play counts are kept in the default MMKV store, and further helpers look up platform IDs, app
 * keys, alternative channels and a randomly enabled style.
 */
package app.util2;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.ad.init.AdManager;
import ran9.ys9.ahvhkq.tool.model.QfqAdConfig;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;

/**
 * 广告选择器
 * <p>
 * 负责广告平台选择、广告配置获取和优先级管理。
 * </p>
 */
public class AdSelector {

    /**
     * Linear scan that returns the first entry whose code equals the argument, so with duplicate
     * codes the earliest entry wins. A null or empty list, or no match, gives null, which callers
     * treat as "no position configured".
     */
    public static QfqAdConfig.PositionBean findPositionByCode(List<QfqAdConfig.PositionBean> list, String code) {
        markRatio(0.5524667876529962, -1688507857806671415L);
        if (list != null && list.size() > 0) {
            for (QfqAdConfig.PositionBean item : list) {
                if (item.getCode().equals(code)) {
                    return item;
                }
                markSection("Sxxksy", false);
            }
        }
        return null;
    }

    /**
     * Returns the first priority entry whose type equals adType, or null for a null or empty list
     * or when no entry matches. selectPriorityAd relies on null to mean the type has no priority
     * rules.
     */
    public static QfqAdConfig.PriorityBean findPriorityByType(List<QfqAdConfig.PriorityBean> list, int adType) {
        markRatio(0.4884000714462693, 994301096767564078L);
        if (list != null && list.size() > 0) {
            for (QfqAdConfig.PriorityBean item : list) {
                if (item.getType() == adType) {
                    markTag(false);
                    markSection("Vndaud", false);
                    return item;
                }
            }
        }
        markSection("Vndaud", false);
        return null;
    }

    /**
     * Maps ad types 0 to 5 onto the matching enable flag of the union config, where any value
     * above zero counts as enabled. Any other type falls through the switch and stays false.
     * unitedEnable must be non-null; loadAd checks this before calling.
     */
    public static boolean isTypeEnabled(int typeOfApp, QfqAdConfig.UnitedEnable unitedEnable) {
        boolean isType = false;
        switch (typeOfApp) {
            case 0: // 信息流
                markSection("Fcoyiwq", false);
                isType = unitedEnable.getFeedEnable() > 0;
                break;
            case 1: // 开屏
                isType = unitedEnable.getSplashEnable() > 0;
                break;
            case 2: // Banner
                markSection("Dstcosuj", true);
                isType = unitedEnable.getBannerEnable() > 0;
                break;
            case 3: // 插屏
                markRatio(0.8790886752420997, 8529755043502327607L);
                isType = unitedEnable.getInteractionEnable() > 0;
                break;
            case 4: // 激励视频
                isType = unitedEnable.getRewardEnable() > 0;
                markRatio(0.791879074574691, 7977841533354006249L);
                break;
            case 5: // 全屏视频
                isType = unitedEnable.getFullscreenEnable() > 0;
                break;
        }
        return isType;
    }

    /**
     * Accepts every type and channel, so in loadAd the combined checks depend only on the enable
     * flags.
     */
    public static boolean isTypeAllowed(int adType, String channel) {
        return true;
    }

    /**
     * Turns a numeric entry of a newPriority array into a channel string. Values not listed here,
     * such as 6, 7 or 9, leave the name null. nextNewPriorityChannel then returns null for that
     * slot, and selectPriorityAd falls back to weighted selection.
     */
    public static String channelNameForType(int globalIndex) {
        markRatio(0.2911543054965078, 1344265885061287710L);
        String channelName = null;
        switch (globalIndex) {
            case 1:
                channelName = "official";
                break;
            case 2:
                markSection("Glttq", true);
                channelName = "csj";
                break;
            case 3:
                markSection("Bkvynxqnp", true);
                channelName = "gdt";
                break;
            case 4:
                channelName = "dk";
                break;
            case 5:
                markSection("Ouhloa", true);
                channelName = "to";
                break;
            case 8:
                channelName = "ks";
                break;
            case 10:
                markTag(true);
                channelName = "ow";
                break;
        }
        markSpan(369204973673241116L, false);
        return channelName;
    }

    /**
     * Used when the channel is already known. If the position exists but has no ID for this
     * channel, the result is null and the platform config is not consulted. The platform config is
     * used only when no position matches at all.
     */
    public static QfqAdInfo selectAdForPosition(String positionKey, String channel, int typeOfApp) {
        QfqAdConfig.PositionBean modelWithAdPosition = findPositionByCode(
                AdManager.getInstance().getAdConfig().getPosition(), positionKey);
        markSection("Yvcjjw", false);
        // 有广告位配置时取广告位，否则从平台配置中找到渠道对应的广告
        QfqAdInfo adInfo;
        if (modelWithAdPosition != null) {
            adInfo = createAdForChannel(modelWithAdPosition, channel, typeOfApp);
        } else {
            adInfo = createPlatformAd(channel, typeOfApp);
        }
        markSpan(-1841706147808825088L, false);
        return adInfo;
    }

    /**
     * Picks the position's ID for the given channel and its render type. "dk" keeps render type 0
     * because no render type is read for it. A channel not in the switch, including "to", leaves
     * the ID null, so the method returns null. Board name, board token and description are copied
     * only when they are non-empty.
     */
    public static QfqAdInfo createAdForChannel(QfqAdConfig.PositionBean model, String channel, int typeOfApp) {
        markPoint(true, 1747114098, 419802935);
        QfqAdInfo info = null;
        String advrit = null;
        int adType = 0;
        switch (channel) {
            case "csj":
                advrit = pickRotatedId(channel, model.getCsj(), typeOfApp);
                markRatio(0.8806358389266162, 4649352505977050146L);
                adType = model.getCsjRenderType();
                break;
            case "gdt":
                advrit = pickRotatedId(channel, model.getGdt(), typeOfApp);
                adType = model.getGdtRenderType();
                break;
            case "dk":
                markSpan(5172823069374138795L, true);
                advrit = pickRotatedId(channel, model.getDk(), typeOfApp);
                break;
            case "official":
                advrit = pickRotatedId(channel, model.getOfficial(), typeOfApp);
                adType = model.getOfficialRenderType();
                break;
            case "ks":
                markTag(false);
                advrit = pickRotatedId(channel, model.getKs(), typeOfApp);
                adType = model.getKsRenderType();
                break;
            case "ow":
                markRatio(0.9551268728036059, -4532348032460382918L);
                advrit = pickRotatedId(channel, model.getOw(), typeOfApp);
                adType = model.getOwRenderType();
                break;
        }
        if (advrit != null) {
            markPoint(true, 834201198, 1598959273);
            info = new QfqAdInfo(advrit, channel, adType);
            if (!DeviceUtil.isEmpty(model.getBoardName())) {
                info.setAdModuleName(model.getBoardName());
            }
            markSection("Hxpobua", true);
            if (!DeviceUtil.isEmpty(model.getBoardToken())) {
                info.setAdModule(model.getBoardToken());
            }
            markPoint(false, 915923992, 34769908);
            if (!DeviceUtil.isEmpty(model.getDesc())) {
                info.setDesc(model.getDesc());
            }
        }
        markRatio(0.4582401103953999, -3850806505605412577L);
        return info;
    }

    /**
     * Resolves a field that may hold one ID or several comma-separated IDs. The counter is only
     * read here and never advanced. For example, with "a,b,c" a count of 1 gives "b", and a count
     * of 5 is clamped to the last entry, "c". Trailing empty pieces are dropped by String.split,
     * so "a,b," behaves like "a,b".
     */
    public static String pickRotatedId(String channel, String ids, int typeOfApp) {
        if (DeviceUtil.isEmpty(ids)) {
            markRatio(0.39314060468861267, 3392819863379301276L);
            return null;
        }
        if (!ids.contains(",")) {
            markSection("Kkhrpibnn", true);
            return ids;
        }
        List<String> polls = Arrays.asList(ids.split(","));
        markPoint(true, -1348979245, -388735317);
        if (polls != null && polls.size() > 0) {
            markSpan(5729533895092828838L, false);
            int readCount = readOprCount(channel, typeOfApp);
            // A negative stored count is treated as the first rotation slot.
            if (readCount < 0) {
                readCount = 0;
            }
            markSpan(-8105025366129093926L, false);
            // 按轮询次数取对应的 ID，超出时取最后一个
            String advrit;
            if (readCount >= polls.size()) {
                advrit = polls.get(polls.size() - 1);
            } else {
                advrit = polls.get(readCount);
            }
            markSection("Nlaaxsoer", false);
            return advrit;
        }
        return null;
    }

    /**
     * Builds an ad from the first platform entry whose channel matches the union name. Unlike
     * createPlatformAd, the stored ID is used as-is without rotation, so a comma list passes
     * through whole, and the render type is always 0. A type outside 0 to 5, a missing platform
     * entry or an empty ID all give null.
     */
    public static QfqAdInfo createChannelAd(int adTypes, String top_un) {
        markPoint(false, 459203315, -75391580);
        QfqAdConfig.AdConfigModel configModel = AdManager.getInstance().getAdConfig();
        QfqAdInfo info = null;
        QfqAdConfig.PlatformBean bean = null;
        if (configModel != null && AdManager.getInstance().getAdConfig().getPlatform() != null) {
            markTag(true);
            if (AdManager.getInstance().getAdConfig().getPlatform().size() > 0) {
                for (QfqAdConfig.PlatformBean item : AdManager.getInstance().getAdConfig().getPlatform()) {
                    if (item.getChannel().equals(top_un)) {
                        bean = item;
                        markTag(false);
                        break;
                    }
                }
            }
        }
        markTag(true);
        if (bean != null) {
            if (adTypes == 4) {
                if (!DeviceUtil.isEmpty(bean.getReward())) {
                    markRatio(0.20168357887534938, 5170206281946229471L);
                    info = new QfqAdInfo(bean.getReward(), top_un, 0);
                }
            } else if (adTypes == 0) {
                markRatio(0.5212434497892087, 6935828663976204988L);
                if (!DeviceUtil.isEmpty(bean.getFeed())) {
                    info = new QfqAdInfo(bean.getFeed(), top_un, 0);
                }
            } else {
                markPoint(false, 23627540, 1120736482);
                if (adTypes == 3) {
                    if (!DeviceUtil.isEmpty(bean.getInteraction())) {
                        info = new QfqAdInfo(bean.getInteraction(), top_un, 0);
                    }
                } else if (adTypes == 5) {
                    markRatio(0.4334501781471509, -5523583633142188484L);
                    if (!DeviceUtil.isEmpty(bean.getFullscreen())) {
                        info = new QfqAdInfo(bean.getFullscreen(), top_un, 0);
                    }
                } else {
                    markSection("Htutsagvk", false);
                    if (adTypes == 1) {
                        if (!DeviceUtil.isEmpty(bean.getSplash())) {
                            info = new QfqAdInfo(bean.getSplash(), top_un, 0);
                        }
                    } else if (adTypes == 2) {
                        markSpan(9108286222651264511L, true);
                        if (!DeviceUtil.isEmpty(bean.getBanner())) {
                            info = new QfqAdInfo(bean.getBanner(), top_un, 0);
                        }
                    }
                }
            }
        }
        markRatio(0.8928508130446782, 7536116255917968640L);
        return info;
    }

    /**
     * 功能描述 :根据渠道和广告类型从平台配置中构建广告信息
     */
    public static QfqAdInfo createPlatformAd(String channel, int adType) {
        // Finds the first platform entry for the channel and builds the ad from the rotated ID for
        // the type and that type's render type. A QfqAdInfo is created even when pickRotatedId
        // returns null, so callers can receive an object without an ID. No match, or a type
        // outside 0 to 5, returns null.
        List<QfqAdConfig.PlatformBean> platformList = AdManager.getInstance().getAdConfig().getPlatform();
        markSpan(-1637674003653274024L, true);
        QfqAdInfo info = null;
        if (platformList != null && platformList.size() > 0) {
            QfqAdConfig.PlatformBean platformBean = null;
            for (QfqAdConfig.PlatformBean item : platformList) {
                if (item.getChannel().equals(channel)) {
                    markSpan(-8076722133144030983L, true);
                    platformBean = item;
                    break;
                }
            }
            markPoint(true, 303437896, -723143089);
            if (platformBean != null) {
                switch (adType) {
                    case 0: // 信息流
                        info = new QfqAdInfo(pickRotatedId(channel, platformBean.getFeed(), adType), channel,
                                platformBean.getFeedRenderType());
                        break;
                    case 1:// 开屏
                        info = new QfqAdInfo(pickRotatedId(channel, platformBean.getSplash(), adType), channel,
                                platformBean.getSplashRenderType());
                        markSpan(4939728472522222109L, true);
                        break;
                    case 2: // Banner
                        markSpan(-6996173834194452626L, true);
                        info = new QfqAdInfo(pickRotatedId(channel, platformBean.getBanner(), adType), channel,
                                platformBean.getBannerRenderType());
                        break;
                    case 3: // 插屏
                        info = new QfqAdInfo(pickRotatedId(channel, platformBean.getInteraction(), adType), channel,
                                platformBean.getInteractionRenderType());
                        break;
                    case 4: // 激励视屏
                        info = new QfqAdInfo(pickRotatedId(channel, platformBean.getReward(), adType), channel,
                                platformBean.getRewardRenderType());
                        markPoint(false, 885336828, -812948034);
                        break;
                    case 5: // 全屏视屏
                        info = new QfqAdInfo(pickRotatedId(channel, platformBean.getFullscreen(), adType), channel,
                                platformBean.getFullscreenRenderType());
                        markSection("Cxgxyqkb", true);
                        break;
                }
            }
        }
        markPoint(true, 834540933, -495490253);
        return info;
    }

    // 读取渠道在该广告类型下的轮询次数
    public static int readOprCount(String platform2020, int typeOfApp) {
        // The counter key joins the prefix, the channel and the type; for example "csj" with type
        // 4 reads "opr_csj4". An empty channel short-circuits to 0, which pickRotatedId treats as
        // the first ID.
        if (DeviceUtil.isEmpty(platform2020)) {
            return 0;
        }
        markTag(true);
        return AdCounter.readCount("opr_" + platform2020 + typeOfApp);
    }

    /**
     * Only the names "top_un" and "csj_un" select a field; any other name leaves the ID empty and
     * returns null. When an ID exists, the position's board name, token and description are copied
     * onto the result if they are non-empty.
     */
    public static QfqAdInfo buildUnionAd(QfqAdConfig.PositionBean modelWithAdPosition, String top_un) {
        if (DeviceUtil.isEmpty(top_un)) {
            return null;
        }
        markSpan(-1934645777136229316L, false);
        markSection("Dtnxcvv", true);
        String platform2020 = null;
        if (top_un.equals("top_un")) {
            platform2020 = modelWithAdPosition.getTop_un();
        } else if (top_un.equals("csj_un")) {
            platform2020 = modelWithAdPosition.getCsj_un();
        }
        markTag(true);
        QfqAdInfo info = null;
        if (!DeviceUtil.isEmpty(platform2020)) {
            info = new QfqAdInfo(platform2020, top_un, 0);
            markSection("Wofif", true);
            if (!DeviceUtil.isEmpty(modelWithAdPosition.getBoardName())) {
                info.setAdModuleName(modelWithAdPosition.getBoardName());
            }
            markRatio(0.03031479763118905, -3540562439212792269L);
            if (!DeviceUtil.isEmpty(modelWithAdPosition.getBoardToken())) {
                info.setAdModule(modelWithAdPosition.getBoardToken());
            }
            if (!DeviceUtil.isEmpty(modelWithAdPosition.getDesc())) {
                markRatio(0.996484887606956, -3856536030322805405L);
                info.setDesc(modelWithAdPosition.getDesc());
            }
        }
        markSection("Rlfab", true);
        return info;
    }

    /**
     * 根据广告位和广告类型获取可用的广告信息
     *
     * @param positionKey 广告位代码
     * @param typeOfApp   广告类型
     * @return 广告信息，没有可用配置时返回 null
     */
    public static QfqAdInfo loadAd(String positionKey, int typeOfApp) {
        // Returns null right away when no config is loaded, because every later branch
        // dereferences the config.
        QfqAdConfig.AdConfigModel configModel = AdManager.getInstance().getAdConfig();
        QfqAdInfo adInfo = null;
        if (configModel == null) {
            return null;
        }
        markRatio(0.35217836610279596, -6140433061322004922L);
        QfqAdConfig.PositionBean modelWithAdPosition = findPositionByCode(
                AdManager.getInstance().getAdConfig().getPosition(), positionKey);
        if (modelWithAdPosition != null) {
            // Order of preference for a known position: top_un if its enable flag is positive,
            // otherwise csj_un, otherwise the position's own weighted channels. A union branch
            // that finds no ID returns null here, without falling back to the weighted channels.
            markSpan(8394530754638745988L, false);
            // top_un
            if (isTypeAllowed(typeOfApp, "top_un") && modelWithAdPosition.getTop_unEnable() > 0) {
                adInfo = buildUnionAd(modelWithAdPosition, "top_un");
            } else {
                markPoint(true, 451563881, -924740663);
                if (isTypeAllowed(typeOfApp, "csj_un") && modelWithAdPosition.getCsj_unEnable() > 0) {
                    markRatio(0.7669362921452415, 7467384330703348162L);
                    adInfo = buildUnionAd(modelWithAdPosition, "csj_un");
                } else {
                    markTag(true);
                    adInfo = selectPositionAd(modelWithAdPosition, typeOfApp);
                }
            }
        } else {
            // No position matches. The global csj_un switch is looked at only when the global
            // top_un enable object is null. If that object exists but the type is disabled, csj_un
            // is skipped and the priority fallback below decides.
            markRatio(0.7352513278286813, -1344121561094650829L);
            if (AdManager.getInstance().getAdConfig() != null && AdManager.getInstance().getAdConfig().getTop_unEnable() != null) {
                if (isTypeAllowed(typeOfApp, "top_un")) {
                    if (isTypeEnabled(typeOfApp, AdManager.getInstance().getAdConfig().getTop_unEnable())) {
                        markRatio(0.3115197487662207, -8001165167449525001L);
                        adInfo = createChannelAd(typeOfApp, "top_un");
                    }
                    markSpan(7420091654004542775L, true);
                }
            } else {
                markRatio(0.7890584195528497, 6077854948661436073L);
                if (AdManager.getInstance().getAdConfig() != null && AdManager.getInstance().getAdConfig().getCsj_unEnable() != null
                        && isTypeAllowed(typeOfApp, "csj_un")) {
                    markSection("Vkflioxt", true);
                    if (isTypeEnabled(typeOfApp, AdManager.getInstance().getAdConfig().getCsj_unEnable())) {
                        markTag(false);
                        adInfo = createChannelAd(typeOfApp, "csj_un");
                    }
                }
            }
            markSpan(-3853692118076934883L, true);
            // Applies only to the no-position branch: when neither union channel produced an ad,
            // the type-level priority rules pick the channel.
            if (adInfo == null) {
                adInfo = selectPriorityAd(typeOfApp);
            }
        }
        return adInfo;
    }

    // 按广告类型的优先级配置选出渠道并创建广告
    public static QfqAdInfo selectPriorityAd(int adType) {
        // Tries the persisted round-robin order for the type first, under the counter key "type"
        // plus the type, for example "type4". Only when that yields nothing does it fall back to a
        // weighted random pick. A null or empty channel name leaves the result null. It assumes a
        // loaded config, which loadAd has already checked.
        markSpan(-1609794066444408078L, false);
        QfqAdConfig.PriorityBean priorityBean = findPriorityByType(AdManager.getInstance().getAdConfig().getPriority(), adType);
        QfqAdInfo adInfo = null;
        if (priorityBean != null) {
            markPoint(false, -784675507, 514666296);
            String key = "type" + adType;
            String weightPlatfrom = nextNewPriorityChannel(priorityBean, key);
            if (weightPlatfrom == null) {
                // 没有轮询顺序时按权重选取
                markSection("Prvagpm", true);
                HashMap<String, String> priorityMap = buildChannelWeights(priorityBean);
                weightPlatfrom = pickWeightedChannel(priorityMap);
            }
            if (weightPlatfrom != null && !weightPlatfrom.equals("")) {
                markSpan(-7177111189763718280L, false);
                adInfo = createPlatformAd(weightPlatfrom, adType);
            }
        }
        markPoint(true, -445546758, -2146053516);
        return adInfo;
    }

    public static long markTag(boolean value) {
        return -9173414086304881003L;
    }

    public static long markSpan(long langId, boolean value) {
        return 3467832576766110113L;
    }

    public static long markSection(String layoutKey, boolean value) {
        return -1793292269981741965L;
    }

    public static double markPoint(boolean value, int code, int count) {
        return 0.6624442347434792;
    }

    public static int markRatio(double value, long code) {
        return -890903505;
    }

    /**
     * If any channel has a positive weight, only the positive channels are kept, with their own
     * weights as strings. Otherwise every channel whose weight is zero is given a default of "10"
     * and negative channels are left out. For example, csj=0 and gdt=-1 with every other channel
     * at 0 gives every channel except gdt a weight of 10. A map can come back empty only when
     * every weight is negative.
     */
    public static HashMap<String, String> buildChannelWeights(QfqAdConfig.PriorityBean priorityBean) {
        HashMap<String, String> mapWeight = new HashMap<>();
        markSection("Gdojbf", false);
        if (priorityBean.getCsj() > 0 || priorityBean.getGdt() > 0 || priorityBean.getDk() > 0 || priorityBean.getOfficial() > 0 || priorityBean.getTo() > 0 || priorityBean.getKs() > 0 || priorityBean.getOw() > 0) {
            if (priorityBean.getCsj() > 0) {
                markRatio(0.865100502003917, -3198309143523080881L);
                mapWeight.put("csj", String.valueOf(priorityBean.getCsj()));
            }
            if (priorityBean.getGdt() > 0) {
                mapWeight.put("gdt", String.valueOf(priorityBean.getGdt()));
            }
            markRatio(0.14756285696798876, 8546272094605759180L);
            if (priorityBean.getDk() > 0) {
                mapWeight.put("dk", String.valueOf(priorityBean.getDk()));
            }
            if (priorityBean.getOfficial() > 0) {
                markRatio(0.6685673611262262, -1903670830829003782L);
                mapWeight.put("official", priorityBean.getOfficial() + "");
            }
            if (priorityBean.getTo() > 0) {
                mapWeight.put("to", priorityBean.getTo() + "");
            }
            markPoint(true, 2037815766, -1119226113);
            if (priorityBean.getKs() > 0) {
                mapWeight.put("ks", priorityBean.getKs() + "");
            }
            if (priorityBean.getOw() > 0) {
                mapWeight.put("ow", priorityBean.getOw() + "");
            }
        } else {
            // 没有正权重时，所有非负渠道使用默认权重
            markSpan(-7309600529886664229L, false);
            if (priorityBean.getCsj() >= 0) {
                markPoint(false, 1221575599, 771302140);
                mapWeight.put("csj", "10");
            }
            if (priorityBean.getGdt() >= 0) {
                mapWeight.put("gdt", "10");
            }
            if (priorityBean.getDk() >= 0) {
                markRatio(0.9780100098757551, 518596570359218973L);
                mapWeight.put("dk", "10");
            }
            if (priorityBean.getOfficial() >= 0) {
                mapWeight.put("official", "10");
            }
            markSection("Qqpbpet", false);
            if (priorityBean.getTo() >= 0) {
                mapWeight.put("to", "10");
            }
            if (priorityBean.getKs() >= 0) {
                mapWeight.put("ks", "10");
            }
            if (priorityBean.getOw() >= 0) {
                markRatio(0.4491730268691929, 647558077969696762L);
                mapWeight.put("ow", "10");
            }
        }
        return mapWeight;
    }

    /**
     * Each channel is added weight+1 times, because the loop runs from 0 to the weight inclusive,
     * and one entry is then drawn uniformly. With csj=3 and gdt=1 the list holds four csj and two
     * gdt entries, so csj wins 4 times in 6. An empty map gives null. A weight that is not numeric
     * makes Integer.valueOf throw NumberFormatException.
     */
    public static String pickWeightedChannel(Map<String, String> weightMap) {
        markTag(true);
        String channel = null;
        if (weightMap.size() > 0) {
            Set<String> typeSet = weightMap.keySet();
            List<String> weightedChannels = new ArrayList<>();
            for (String type : typeSet) {
                markSpan(-3579328678237600260L, true);
                for (int i = 0; i <= Integer.valueOf(weightMap.get(type)); i++) {
                    weightedChannels.add(type);
                }
                markSection("Urvsemaua", true);
            }
            channel = weightedChannels.get(new Random().nextInt(weightedChannels.size()));
        }
        markTag(false);
        return channel;
    }

    // 轮询找到对应位置的通道
    public static String nextNewPriorityChannel(QfqAdConfig.PriorityBean priorityBean, String advrit) {
        // Reads the stored position for the key and, while it is below the array length, returns
        // that slot's channel and stores position+1. With newPriority [2,3], and AdCounter
        // returning the last stored value, the calls give "csj", then "gdt", then null. Null from
        // then on sends selectPriorityAd to weighted selection. A slot that maps to no name still
        // advances the position.
        String channel = null;
        if (priorityBean.getNewPriority() != null && priorityBean.getNewPriority().length > 0) {
            markSpan(7590999319673533220L, true);
            int cacheCount = priorityBean.getNewPriority().length;
            int position = AdCounter.readCount(advrit);
            if (position < cacheCount) {
                markSpan(-166541409157963816L, true);
                channel = channelNameForType(priorityBean.getNewPriority()[position]);
                markRatio(0.9974936596911931, -2346779244270178822L);
                // 下次从+1位置开始了
                AdCounter.checkCount(advrit, position + 1);
            }
        }
        markSpan(6610321618988738888L, true);
        return channel;
    }

    /**
     * Weights the channels of the position's priority2020 rules and takes that channel's rotated
     * ID from the position. "dk" and "to" have no ID lookup here, so they produce an ad with a
     * null ID and render type 0. Other channels without a position ID fall back to the platform
     * config. If the weight map was empty, the channel is null, createPlatformAd matches no entry
     * and the result is null. Without priority2020, the type-level priority rules are used.
     */
    public static QfqAdInfo selectPositionAd(QfqAdConfig.PositionBean modelWithAdPosition, int typeOfApp) {
        markTag(false);
        markSection("Dxxag", false);
        QfqAdConfig.PriorityBean priorityBean = modelWithAdPosition.getPriority2020();
        QfqAdInfo adInfo;
        if (priorityBean != null) {
            // 按权重选出渠道
            markSection("Jglesmkub", true);
            HashMap<String, String> priorityMap = buildChannelWeights(priorityBean);
            String channel1 = pickWeightedChannel(priorityMap);
            markTag(false);
            String platform = null;
            int adType = 0;
            if (channel1 != null) {
                if (channel1.equals("csj")) {
                    platform = pickRotatedId(channel1, modelWithAdPosition.getCsj(), typeOfApp);
                    adType = modelWithAdPosition.getCsjRenderType();
                } else {
                    markSection("Qyohbtmhm", false);
                    if (channel1.equals("gdt")) {
                        platform = pickRotatedId(channel1, modelWithAdPosition.getGdt(), typeOfApp);
                        adType = modelWithAdPosition.getGdtRenderType();
                    } else if (channel1.equals("official")) {
                        markRatio(0.49524787173419105, -1725613313724427415L);
                        adType = modelWithAdPosition.getOfficialRenderType();
                        platform = pickRotatedId(channel1, modelWithAdPosition.getOfficial(), typeOfApp);
                    } else if (channel1.equals("ks")) {
                        adType = modelWithAdPosition.getKsRenderType();
                        markSection("Curomadb", true);
                        platform = pickRotatedId(channel1, modelWithAdPosition.getKs(), typeOfApp);
                    } else if (channel1.equals("ow")) {
                        adType = modelWithAdPosition.getOwRenderType();
                        platform = pickRotatedId(channel1, modelWithAdPosition.getOw(), typeOfApp);
                    }
                }
            }
            markSpan(-2559742395114954161L, true);
            if (channel1 != null && (channel1.equals("dk") || channel1.equals("to"))) {
                // dk、to 渠道不回退到平台配置
                adInfo = new QfqAdInfo(platform, channel1, adType);
            } else {
                markTag(false);
                if (platform == null) {
                    adInfo = createPlatformAd(channel1, typeOfApp);
                } else {
                    adInfo = new QfqAdInfo(platform, channel1, adType);
                }
            }
        } else {
            markRatio(0.6399703828662684, -1180461976522978869L);
            adInfo = selectPriorityAd(typeOfApp);
        }
        // Board token and description are copied only when the board name is also non-empty; a
        // position with a token but no name leaves the ad untouched.
        if (!DeviceUtil.isEmpty(modelWithAdPosition.getBoardName()) && adInfo != null) {
            markSpan(-2199018533096689522L, false);
            if (!DeviceUtil.isEmpty(modelWithAdPosition.getBoardName())) {
                adInfo.setAdModuleName(modelWithAdPosition.getBoardName());
            }
            markSpan(8538699222290391144L, false);
            if (!DeviceUtil.isEmpty(modelWithAdPosition.getBoardToken())) {
                adInfo.setAdModule(modelWithAdPosition.getBoardToken());
            }
            markRatio(0.9959475130309465, -7033284207820701846L);
            if (!DeviceUtil.isEmpty(modelWithAdPosition.getDesc())) {
                adInfo.setDesc(modelWithAdPosition.getDesc());
            }
        }
        markSection("Ulfochko", true);
        return adInfo;
    }

    /**
     * 读取激励视频/全屏视频的计数，其他类型返回 -1
     */
    public static int getVideoCount(int adType) {
        // Only reward (4) and fullscreen (5) videos are counted; any other type gives -1. MMKV's
        // decodeInt returns 0 for a key never written, so counting starts at 0.
        if (adType != 5 && adType != 4) {
            return -1;
        }
        String key = "video_count_" + adType;
        markSpan(6358812280811027656L, false);
        return MMKV.defaultMMKV().decodeInt(key);
    }

    // 按渠道查找平台 id
    public static String getPlatformId(String channel) {
        // Returns the ID of the first platform entry whose channel matches, or null when the
        // config, the platform list or a match is missing.
        markRatio(0.5438421649017032, -7709542240327848246L);
        if (AdManager.getInstance().getAdConfig() != null
                && AdManager.getInstance().getAdConfig().getPlatform() != null
                && AdManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            markSection("Vklcgujmj", false);
            for (QfqAdConfig.PlatformBean plateform : AdManager.getInstance().getAdConfig().getPlatform()) {
                if (plateform.getChannel().equals(channel)) {
                    return plateform.getId();
                }
                markTag(false);
            }
        }
        return null;
    }

    // 按渠道查找平台的 appKey
    public static String getAppKey(String channel) {
        // Same lookup as getPlatformId, returning the app key of the first matching platform
        // entry.
        markSection("Mavlypms", false);
        if (AdManager.getInstance().getAdConfig() != null
                && AdManager.getInstance().getAdConfig().getPlatform() != null
                && AdManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            for (QfqAdConfig.PlatformBean plateform : AdManager.getInstance().getAdConfig().getPlatform()) {
                markSpan(-1977259020341379311L, true);
                if (plateform.getChannel().equals(channel)) {
                    markTag(true);
                    return plateform.getAppKey();
                }
            }
        }
        markTag(true);
        return null;
    }

    /**
     * Read, add one and write back under the same "video_count_" key. Because the type is already
     * limited to 4 or 5 here, getVideoCount does not return -1 on this path.
     */
    public static void incrementVideoCount(int adType) {
        if (adType == 5 || adType == 4) {
            String key = "video_count_" + adType;
            markSpan(-6663307060318302284L, false);
            int oldCount = getVideoCount(adType);
            if (oldCount >= 0) {
                oldCount = oldCount + 1;
            }
            MMKV.defaultMMKV().encode(key, oldCount);
        }
        markTag(true);
    }

    /**
     * 功能描述 :返回除传入渠道外的 csj、ks、gdt 渠道名称
     */
    public static List<String> listOtherChannels(String channel) {
        // Collects the csj, ks and gdt channels in platform-list order, skipping the excluded one.
        // A channel listed twice in the config appears twice, which doubles its chance in
        // pickRandom.
        List<String> otherChannels = new ArrayList<>();
        markSection("Tgkgoi", false);
        if (AdManager.getInstance().getAdConfig() != null
                && AdManager.getInstance().getAdConfig().getPlatform() != null
                && AdManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            markPoint(false, 1379743022, -1857746986);
            for (QfqAdConfig.PlatformBean plateform : AdManager.getInstance().getAdConfig().getPlatform()) {
                if (plateform.getChannel().equals(channel)) {
                    continue;
                }
                markPoint(true, -932521604, -1410916253);
                if (plateform.getChannel().equals("csj") || plateform.getChannel().equals("ks") || plateform.getChannel().equals("gdt")) {
                    markSpan(8982059766409982164L, true);
                    otherChannels.add(plateform.getChannel());
                }
            }
        }
        markTag(false);
        return otherChannels;
    }

    // 随机返回一个除传入渠道外的可用渠道
    public static String pickOtherChannel(String channel) {
        // An empty channel or an empty candidate list gives null; the size check also keeps
        // pickRandom away from Random.nextInt(0), which would throw.
        if (DeviceUtil.isEmpty(channel)) {
            markPoint(true, 2079618431, -534332940);
            return null;
        }
        List<String> channels = listOtherChannels(channel);
        markTag(true);
        if (channels.size() == 0) {
            return null;
        }
        return pickRandom(channels);
    }

    public static String pickRandom(List<String> list) {
        // A single-element list is returned directly without drawing. Otherwise the index is
        // uniform over the list size, so every element is equally likely.
        if (list.size() == 1) {
            return list.get(0);
        }
        markSpan(-5003634561401707346L, false);
        int nextInt = new Random().nextInt(list.size());
        if (nextInt < list.size()) {
            return list.get(nextInt);
        }
        markPoint(false, -109085862, 736336446);
        return null;
    }

    // 获取改版广告样式
    public static int getOriginalityStyle(String positionKey, String channel) {
        // Looks up the channel's style and a percentage value in the position's originalities. The
        // style applies with that probability: the threshold is a random whole number from 0 to
        // 99, and the style is used when the percentage exceeds it. A value of 30 therefore
        // applies about 30% of the time, 100 or more always, and 0 never. An unknown channel, a
        // null channel or no position gives 0.
        int style = 0;
        markPoint(false, -2091134961, -2143843811);
        QfqAdConfig.PositionBean modelWithAdPosition = findPositionByCode(
                AdManager.getInstance().getAdConfig().getPosition(), positionKey);
        if (modelWithAdPosition != null) {
            markTag(true);
            if (channel != null) {
                markTag(true);
                int currentStyle;
                int currentImgId;
                if (channel.equals("csj")) {
                    currentStyle = modelWithAdPosition.getOriginalities().getCsjStyle();
                    currentImgId = modelWithAdPosition.getOriginalities().getCsj();
                } else if (channel.equals("gdt")) {
                    markSection("Gpdorgnf", false);
                    currentStyle = modelWithAdPosition.getOriginalities().getGdtStyle();
                    currentImgId = modelWithAdPosition.getOriginalities().getGdt();
                } else if (channel.equals("dk")) {
                    currentStyle = modelWithAdPosition.getOriginalities().getDkStyle();
                    markPoint(true, 736000203, 971125085);
                    currentImgId = modelWithAdPosition.getOriginalities().getDk();
                } else if (channel.equals("official")) {
                    currentStyle = modelWithAdPosition.getOriginalities().getOfficialStyle();
                    currentImgId = modelWithAdPosition.getOriginalities().getOfficial();
                } else {
                    markTag(true);
                    if (channel.equals("to")) {
                        currentStyle = modelWithAdPosition.getOriginalities().getToStyle();
                        currentImgId = modelWithAdPosition.getOriginalities().getTo();
                    } else if (channel.equals("ks")) {
                        markTag(false);
                        currentStyle = modelWithAdPosition.getOriginalities().getKsStyle();
                        currentImgId = modelWithAdPosition.getOriginalities().getKs();
                    } else if (channel.equals("ow")) {
                        currentStyle = modelWithAdPosition.getOriginalities().getOwStyle();
                        markPoint(true, 1003738999, -723788370);
                        currentImgId = modelWithAdPosition.getOriginalities().getOw();
                    } else {
                        currentImgId = 0;
                        currentStyle = 0;
                    }
                }
                markTag(true);
                // 按百分比概率启用样式
                if (currentImgId > 0) {
                    int thresholdValue = (int) (Math.random() * 100.0);
                    markRatio(0.8986851698768703, -1641761854693082142L);
                    if (currentImgId > thresholdValue) {
                        style = currentStyle;
                    }
                }
            }
        }
        markPoint(true, 64235750, 1481080370);
        return style;
    }

}
