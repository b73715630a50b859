/*
 * Holds the ad config as one object wrapped in a model field, filled only by Gson reflection
 * because every field is private and has no setter. jsonObjToJavaBean turns a JSONObject back into
 * text and parses it into a new instance. The global lists hold platforms, positions and
 * priorities, and each position can also carry its own priority and creative settings. Every
 * nested type is Serializable, so the tree can travel in intents or bundles as a whole.
 */
package ran9.ys9.ahvhkq.tool.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The ad server's config (answer of the ad-config request, cached in MMKV "QFQ_AD_INFO_367"): which
 * networks are on, their app and unit ids per ad type, the units of each ad position and their
 * priorities. Parsed by Gson, so the JSON keys are the field names.
 */
public class QfqAdConfig extends QfqBaseInfo {

    /**
     * Null when the JSON has no "model" key, so callers must check getModel before reading from
     * it.
     */
    private AdConfigModel model;

    /**
     * Returns the same instance that was parsed, so changes made through it are seen by every
     * holder of this config.
     */
    public AdConfigModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject json) {
        // A new Gson and a new QfqAdConfig are made on each call, and this object is left
        // unchanged. Callers must use the returned value. Keys that are absent leave numbers at 0
        // and objects or strings at null.
        return new Gson().fromJson(json.toString(), QfqAdConfig.class);
    }

    /**
     * Root of the config. Its getters hand out the parsed lists, map and objects themselves rather
     * than copies.
     */
    public static class AdConfigModel implements Serializable {
        /**
         * A long, so large numeric app ids in the JSON parse without overflow.
         */
        private long appId;
        private String channel;
        private int turn;
        private int adTurn;
        private int exAdTurn;
        private int adPopConfirm;
        private int isForceWaterfall;
        private String aid;
        /**
         * Underscored names such as ab_test_groups and platform_str are read from JSON keys
         * spelled exactly that way.
         */
        private String ab_test_groups;
        private String platform_str;
        private String activity_platform;
        private String csite;
        /**
         * A string-to-string map taken as given. It is null when absent.
         */
        private Map<String, String> dimension;
        /**
         * platform, position and priority are each null when their key is missing, not empty
         * lists, so callers iterating them must check for null.
         */
        private List<PlatformBean> platform;
        private List<PositionBean> position;
        private List<PriorityBean> priority;
        /**
         * These two objects share their key names with the int fields top_unEnable and
         * csj_unEnable in PositionBean. Here the same names hold an object at the root and an int
         * at position level.
         */
        private UnitedEnable top_unEnable;
        private UnitedEnable csj_unEnable;
        private QfqTemplate template;

        public long getAppId() { return appId; }
        public String getChannel() { return channel; }
        public int getTurn() { return turn; }
        public int getAdTurn() { return adTurn; }
        public int getExAdTurn() { return exAdTurn; }
        public int getAdPopConfirm() { return adPopConfirm; }
        public int getIsForceWaterfall() { return isForceWaterfall; }
        public String getAid() { return aid; }
        public String getAb_test_groups() { return ab_test_groups; }
        public String getPlatform_str() { return platform_str; }
        public String getActivity_platform() { return activity_platform; }
        public String getCsite() { return csite; }
        public Map<String, String> getDimension() { return dimension; }
        public List<PlatformBean> getPlatform() { return platform; }
        public List<PositionBean> getPosition() { return position; }
        public List<PriorityBean> getPriority() { return priority; }
        public UnitedEnable getTop_unEnable() { return top_unEnable; }
        public UnitedEnable getCsj_unEnable() { return csj_unEnable; }
        public QfqTemplate getTemplate() { return template; }
    }

    /** One ad network: its app id/key and its unit ids per ad type (comma lists rotate). */
    public static class PlatformBean implements Serializable {
        /**
         * Identifies the network this entry belongs to. The app id and key are strings, copied as
         * they appear in the JSON.
         */
        private String channel;
        private String id;
        private String appKey;
        /**
         * Unit ids per ad type are strings. A missing type stays null, which callers see as no
         * unit for it.
         */
        private String splash;
        private String feed;
        private String interaction;
        private String fullscreen;
        private String reward;
        private String banner;
        /**
         * Render types default to 0 when the server leaves them out.
         */
        private int splashRenderType;
        private int feedRenderType;
        private int interactionRenderType;
        private int fullscreenRenderType;
        private int rewardRenderType;
        private int bannerRenderType;

        public String getChannel() { return channel; }
        public String getId() { return id; }
        public String getAppKey() { return appKey; }
        public String getSplash() { return splash; }
        public String getFeed() { return feed; }
        public String getInteraction() { return interaction; }
        public String getFullscreen() { return fullscreen; }
        public String getReward() { return reward; }
        public String getBanner() { return banner; }
        public int getSplashRenderType() { return splashRenderType; }
        public int getFeedRenderType() { return feedRenderType; }
        public int getInteractionRenderType() { return interactionRenderType; }
        public int getFullscreenRenderType() { return fullscreenRenderType; }
        public int getRewardRenderType() { return rewardRenderType; }
        public int getBannerRenderType() { return bannerRenderType; }
    }

    /** One ad position (code used by the app) with its unit id per network. */
    public static class PositionBean implements Serializable {
        /**
         * The position code, matched against the ad code the app asks for.
         */
        private String code;
        private String boardName;
        private String boardToken;
        private String desc;
        /**
         * Each unit id string is keyed by the network names as they stand. csj, gdt, ks, official
         * and ow each have a render type int, and dk, top_un and csj_un do not.
         */
        private String csj;
        private String gdt;
        private String ks;
        private String dk;
        private String official;
        private String ow;
        private String top_un;
        private String csj_un;
        private int csjRenderType;
        private int gdtRenderType;
        private int ksRenderType;
        private int officialRenderType;
        private int owRenderType;
        /**
         * Int switches at position level, 0 when absent.
         */
        private int top_unEnable;
        private int csj_unEnable;
        /**
         * Has the same shape as the entries of the global priority list, but belongs to this
         * position alone. It is null when the position has none.
         */
        private PriorityBean priority2020;
        private Originalities originalities;

        public String getCode() { return code; }
        public String getBoardName() { return boardName; }
        public String getBoardToken() { return boardToken; }
        public String getDesc() { return desc; }
        public String getCsj() { return csj; }
        public String getGdt() { return gdt; }
        public String getKs() { return ks; }
        public String getDk() { return dk; }
        public String getOfficial() { return official; }
        public String getOw() { return ow; }
        public String getTop_un() { return top_un; }
        public String getCsj_un() { return csj_un; }
        public int getCsjRenderType() { return csjRenderType; }
        public int getGdtRenderType() { return gdtRenderType; }
        public int getKsRenderType() { return ksRenderType; }
        public int getOfficialRenderType() { return officialRenderType; }
        public int getOwRenderType() { return owRenderType; }
        public int getTop_unEnable() { return top_unEnable; }
        public int getCsj_unEnable() { return csj_unEnable; }
        public PriorityBean getPriority2020() { return priority2020; }
        public Originalities getOriginalities() { return originalities; }
    }

    /** Weights of the networks for one ad type (global list) or one position (priority2020). */
    public static class PriorityBean implements Serializable {
        /**
         * type tells which ad type a global entry covers. The network ints after it are weights
         * that default to 0.
         */
        private int type;
        private int csj;
        private int gdt;
        private int ks;
        private int dk;
        private int official;
        private int ow;
        private int to;
        /**
         * An int array that stays null when absent and is kept beside the named weights.
         */
        private int[] newPriority;

        public int getType() { return type; }
        public int getCsj() { return csj; }
        public int getGdt() { return gdt; }
        public int getKs() { return ks; }
        public int getDk() { return dk; }
        public int getOfficial() { return official; }
        public int getOw() { return ow; }
        public int getTo() { return to; }
        public int[] getNewPriority() { return newPriority; }
    }

    /** Per-type switches of a mediation (TopOn or GroMore) and the splash fallback unit. */
    public static class UnitedEnable implements Serializable {
        /**
         * Int switches per ad type, where an absent key reads as 0.
         */
        private int splashEnable;
        private int feedEnable;
        private int interactionEnable;
        private int fullscreenEnable;
        private int rewardEnable;
        private int bannerEnable;
        /**
         * A single unit code string and the only non-int member of this class.
         */
        private String splashBottomCode;

        public int getSplashEnable() { return splashEnable; }
        public int getFeedEnable() { return feedEnable; }
        public int getInteractionEnable() { return interactionEnable; }
        public int getFullscreenEnable() { return fullscreenEnable; }
        public int getRewardEnable() { return rewardEnable; }
        public int getBannerEnable() { return bannerEnable; }
        public String getSplashBottomCode() { return splashBottomCode; }
    }

    /** Creative image ids and styles per network of a position. */
    public static class Originalities implements Serializable {
        /**
         * Each network name has one int and one matching style int, all 0 when absent.
         */
        private int csj;
        private int gdt;
        private int ks;
        private int dk;
        private int official;
        private int to;
        private int ow;
        private int csjStyle;
        private int gdtStyle;
        private int ksStyle;
        private int dkStyle;
        private int officialStyle;
        private int toStyle;
        private int owStyle;

        public int getCsj() { return csj; }
        public int getGdt() { return gdt; }
        public int getKs() { return ks; }
        public int getDk() { return dk; }
        public int getOfficial() { return official; }
        public int getTo() { return to; }
        public int getOw() { return ow; }
        public int getCsjStyle() { return csjStyle; }
        public int getGdtStyle() { return gdtStyle; }
        public int getKsStyle() { return ksStyle; }
        public int getDkStyle() { return dkStyle; }
        public int getOfficialStyle() { return officialStyle; }
        public int getToStyle() { return toStyle; }
        public int getOwStyle() { return owStyle; }
    }
}
