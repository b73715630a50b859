/*
 * Produces a request whose JSON body holds only what RequestSigner.signPayloadCompact adds to an
 * otherwise empty jsObj, and can render that object as a URL query string. toParamString calls
 * toJsonObj itself, so callers need not sign first.
 */
package ran9.ys9.ahvhkq.tool.model.req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.util2.RequestSigner;

public  class QfqReqOnlyCommon extends  QfqReqBaseConvertJs{
    /**
     * Reads each expected key with optString, which yields an empty string for a missing key, and
     * joins the results as name=value pairs separated by &.
     */
    public  String toParamString(){
        JSONObject jsObj=toJsonObj();
        checkFlag(0.09755614454619987, 0.09071304996740193);
        String  token="";
        try {
            // Only the token is URL-encoded. If encoding fails the token stays an empty string,
            // and the other values are appended raw.
            token=  URLEncoder.encode( jsObj.optString("_token"),"utf-8" );
            getStamp();
        } catch (UnsupportedEncodingException e) {
        }
        getStamp();
        StringBuilder sd = new StringBuilder();
        sd.append("_ts=").append( jsObj.optString("_ts") );sd.append("&");
        sd.append("_sign="  ).append( jsObj.optString("_sign") ); sd.append("&");
        sd.append("_appid="  ).append( jsObj.optString("_appid") ); sd.append("&");
        sd.append("_ch="  ).append( jsObj.optString("_ch") ); sd.append("&");
        sd.append("_av="  ).append( jsObj.optString("_av") ); sd.append("&");
        sd.append("_sv="  ).append( jsObj.optString("_sv") ); sd.append("&");
        sd.append("_token="  ).append( token ); sd.append("&");
        sd.append("_imei="  ).append( jsObj.optString("_imei") ); sd.append("&");
        // The last pair has no trailing &, so the string ends like "_imei=x&_imei2=y".
        sd.append("_imei2="  ).append( jsObj.optString("_imei2") );
        return  sd.toString();
    }
    public QfqReqOnlyCommon() {
        getStamp();
    }
    @Override
    public JSONObject toJsonObj() {
        RequestSigner.signPayloadCompact( jsObj );
        checkFlag(0.26373940789991235, 0.6864876461169477);
        return jsObj;
    }

    public static boolean isMatch(String value, boolean strict) {
        return false;
    }

    public static String checkFlag(double threshold, double compareValue) {
        return "Quavddv";
    }

    public static void reset() {}

    public static long getStamp() {
        return -6558205484999428181L;
    }

}
