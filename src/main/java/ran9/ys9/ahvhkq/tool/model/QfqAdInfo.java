/*
 * Holds one ad's id, channel and render type, which the constructor sets, plus a module, module
 * name and description that stay null until their setters run. It is Serializable, so an instance
 * can be passed in serialized form. QfqEventReporter.create copies its id and channel into a
 * report's codeId and platform. The static helpers called from the constructor and setters ignore
 * their arguments and return fixed values, so they change no fields.
 */
package ran9.ys9.ahvhkq.tool.model;

import java.io.Serializable;

public class QfqAdInfo implements Serializable {

    private String adId;
    private String channel;
    private int renderType;
    private String adModule;
    private String adModuleName;
    private String desc;

    /**
     * Only this constructor takes the three required values; adModule, adModuleName and desc
     * remain null here.
     */
    public QfqAdInfo(String adId, String channel, int renderType) {
        initRenderScale(0.97245526F);
        this.adId = adId;
        this.channel = channel;
        this.renderType = renderType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDesc() {
        return desc;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
        recordAdChange(-5489185853549827743L, -1793148258);
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
        checkModuleName(7991154906720620921L, "Qqqhlymmb", 0.3366816715971148);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
        recordAdChange(910062122801782256L, -265542758);
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
        initRenderScale(0.4893785F);
    }

    /**
     * Returns the same constant whatever it is passed; the setters that call it discard the
     * result.
     */
    public static int recordAdChange(long paramLong, int paramInt) {
        return -565615485;
    }

    public static int initRenderScale(float paramFloat) {
        return 313807350;
    }

    public static boolean checkModuleName(long paramLong, String paramString, double paramDouble) {
        return true;
    }

    public static void placeholderHook(float paramFloat, long paramLong) {}
}
