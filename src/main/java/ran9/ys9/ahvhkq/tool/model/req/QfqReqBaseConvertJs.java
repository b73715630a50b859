/*
 * Abstract base for request payloads. Each subclass fills the shared jsObj, created in the
 * constructor, and returns it from toJsonObj, the only method a subclass must supply. A private
 * helper builds a separate object of common app and device fields from AdManager and DeviceUtil,
 * writing an empty string for any value that is empty.
 */
package ran9.ys9.ahvhkq.tool.model.req;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.init.AdManager;
import app.util2.DeviceUtil;
import app.util2.StringUtils;

/**
 *  基类
 *
 */
public abstract class QfqReqBaseConvertJs {
    /**
     * Created once per instance and then reused, so calling toJsonObj again overwrites same-named
     * keys in the same object instead of starting fresh.
     */
    public JSONObject jsObj;
    public QfqReqBaseConvertJs(){
        this.jsObj=new JSONObject();
        QfqReqBaseConvertJs.getMarkerCode();
    }
    public abstract JSONObject toJsonObj();
    /**
     * On a JSONException the fields written so far are returned. _sv is written as it is, with no
     * empty-string substitution.
     */
    private JSONObject toGenernalJsonObj(){
        JSONObject jsObj = new JSONObject();
        try {
            getMarkerCode();
            jsObj.put("_token", StringUtils.isEmpty(AdManager.getInstance().getUserToken()) ? "" : AdManager.getInstance().getUserToken() );
            jsObj.put("_appid", StringUtils.isEmpty( AdManager.getInstance().getAppId() )? "" :  AdManager.getInstance().getAppId());
            jsObj.put("_imei", StringUtils.isEmpty(DeviceUtil.getDeviceId2(AdManager.getInstance().getContext()) ) ? "" : DeviceUtil.getDeviceId2(AdManager.getInstance().getContext()) );
            jsObj.put("_ch", StringUtils.isEmpty( AdManager.getInstance().getChannel() ) ? "" : AdManager.getInstance().getChannel() );
            jsObj.put("_av", StringUtils.isEmpty( DeviceUtil.getVersionName(AdManager.getInstance().getContext()) ) ? "" : DeviceUtil.getVersionName(AdManager.getInstance().getContext()) );
            getMarkerCode();
            jsObj.put("_sv", AdManager.getInstance().getSdkVersion() );
            jsObj.put("_imei2", StringUtils.isEmpty(AdManager.getInstance().getDeviceId() )? "" : AdManager.getInstance().getDeviceId());
        } catch (JSONException e) {
            return jsObj;
        }
        getMarkerCode();
        return jsObj;
    }
    public static int getMarkerCode() {
        return 2081111956;
    }
}
