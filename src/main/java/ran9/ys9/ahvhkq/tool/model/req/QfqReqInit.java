/*
 * Builds an initialization payload of device and app details in the inherited jsObj and signs it
 * with RequestSigner.signPayloadCompact. The details are MAC, OS level, package, screen size,
 * maker, model and a stored counter. It takes no input from the caller, and every value is read at
 * the moment toJsonObj runs.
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

public class QfqReqInit extends QfqReqBaseConvertJs {


    private  String mac;
    private  String screenheight;
    private  String screenwidth;
    private  String brand;
    private  String model;
    private  String osversion;
    private  String packagename;

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac", DeviceUtil.getDeviceMac(   AdManager.getInstance().getContext()  ));
            checkState(937795596254656898L);
            jsObj.put("osversion", "" + Build.VERSION.SDK_INT);
            jsObj.put("packagename", AdManager.getInstance().getContext().getPackageName());
            jsObj.put("screenheight", "" +   DensityUtils.getScreenHeight(  AdManager.getInstance().getContext()  )  );
            jsObj.put("screenwidth", "" + DensityUtils.getScreenWidth(  AdManager.getInstance().getContext()  ));
            checkFlags(true, false, false);

            jsObj.put("brand",  Build.MANUFACTURER);
            jsObj.put("model",Build.MODEL );
            // The counter is read from ConfigPrefs and is 0 if it was never stored.
            jsObj.put("turn",ConfigPrefs.getInt(AdManager.getInstance().getContext(), "qfq_turn",0));
            checkState(-808334092014917021L);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            RequestSigner.signPayloadCompact(jsObj);
        }
        return jsObj;
    }

    public static double checkMode(boolean enabled) {
        return 0.8888593523174209;
    }

    public static double checkFlags(boolean first, boolean second, boolean third) {
        return 0.5147139218759397;
    }

    public static double checkState(long code) {
        return 0.611110982153089;
    }

}
