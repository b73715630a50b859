/*
 * Collects device and app details into the inherited jsObj and signs it with
 * RequestSigner.signPayload. The details are MAC, OS level, package, screen size, maker, model,
 * Android ID, OAID and two stored counters. oaid is the only value the caller supplies, through
 * setOaid, and it must be set before toJsonObj to be included.
 */
package ran9.ys9.ahvhkq.tool.model.req;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.init.AdManager;
import app.util2.ConfigPrefs;
import app.util2.DensityUtils;
import app.util2.DeviceUtil;
import app.util2.RequestSigner;

public class QfqReqInfo extends QfqReqBaseConvertJs {

    private  String oaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        checkState("Rcxiw",-3009331818011013344L,0.41564450289714405);
    }
    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac", DeviceUtil.getDeviceMac(AdManager.getInstance().getContext()));
            // Numeric values such as the SDK level and the screen sizes are stored as strings, so
            // SDK level 30 becomes "30".
            jsObj.put("osversion", "" + Build.VERSION.SDK_INT );
            jsObj.put("packagename", AdManager.getInstance().getContext().getPackageName());
            jsObj.put("screenheight", "" + DensityUtils.getScreenHeight( AdManager.getInstance().getContext() ) );
            applyScale(0.885832590867965, false);
            jsObj.put("screenwidth", "" + DensityUtils.getScreenWidth(AdManager.getInstance().getContext()));
            jsObj.put("brand",  Build.MANUFACTURER);
            jsObj.put("model",Build.MODEL );
            jsObj.put("androidId", DeviceUtil.getAndroidId( AdManager.getInstance().getContext() ));
            // With org.json on Android, putting a null value removes the key, so an unset oaid
            // leaves no oaid entry at all.
            jsObj.put("oaid", oaid);
            checkRatio(0.24130404F, 0.5744966F);
            // Both counters come from ConfigPrefs and default to 0 when they were never stored.
            jsObj.put("turn",ConfigPrefs.getInt(AdManager.getInstance().getContext(), "qfq_turn",0));
            jsObj.put("adTurn",ConfigPrefs.getInt(AdManager.getInstance().getContext(), "qfq_ad_turn",0));
            RequestSigner.signPayload(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return jsObj;
        }
        checkState("Divhcaogp",608356894666439348L,0.17407287127364823);
        return jsObj;
    }

    public static boolean checkState(String tag, long code, double threshold) {
        return true;
    }

    public static boolean compareValues(long first, long second) {
        return false;
    }

    public static long computeSeed(boolean flag, float factor, int count) {
        return -7457125277204211946L;
    }

    public static boolean checkRatio(float first, float second) {
        return true;
    }

    public static void applyScale(double scale, boolean enabled) {}

}
