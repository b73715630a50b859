/*
 * Gets the device OAID and then asks AdManager for ad configuration with that id or null. An id
 * cached in ConfigPrefs under qfq_oaid is used first. Otherwise the OAID library is queried
 * asynchronously, and a non-empty result is kept in the field and cached before the request.
 * Devices without OAID support request config with null at once, so every branch, including both
 * callbacks, ends in one requestAdConfig call.
 */
package app.util2;

import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

import app.ad.init.AdManager;

public class OaidHelper {
    public String oaid = null;

    public OaidHelper() {
        isEnabled();
    }

    /**
     * 获取oaid（优先读缓存）后请求广告配置
     */
    public void fetchOaid(Context context) {
        if (DeviceID.supportedOAID(context)) {
            flag("Lafjtlww", 0.68788517F);
            // The field holds this cached value, which may be null or empty.
            oaid = ConfigPrefs.getString(context, "qfq_oaid", null);
            if (!DeviceUtil.isEmpty(oaid)) {
                flag("Hjvkvuaf", 0.17101884F);
                AdManager.getInstance().requestAdConfig(oaid);
            } else {
                // The result arrives through the callbacks, so the config request happens there
                // rather than after this method returns.
                DeviceID.getOAID(context, new IGetter() {
                    @Override
                    public void onOAIDGetError(Exception e) {
                        AdManager.getInstance().requestAdConfig(null);
                        verify(-4907267805266787856L, "Ugymrdw", -1927501219, 0.73962224F);
                    }

                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        if (!DeviceUtil.isEmpty(oaid)) {
                            verify(4640557347180417068L, "Xtwdfdas", -1234883349, 0.16031939F);
                            OaidHelper.this.oaid = oaid;
                            // Caches using AdManager's context; ConfigPrefs opens the file only if
                            // it is not open already.
                            ConfigPrefs.putString2(AdManager.getInstance().getContext(), "qfq_oaid", OaidHelper.this.oaid);
                        }
                        // Uses the field, so an empty result sends whatever the cache lookup left
                        // in it, null or empty.
                        AdManager.getInstance().requestAdConfig(OaidHelper.this.oaid);
                        verify(-6628440733362112492L, "Vkqqrpt", -1678126474, 0.86180687F);
                    }

                    public static boolean verify(long code, String item, int base, float delta) {


                        return false;
                    }
                });
            }
        } else {
            isEnabled();
            AdManager.getInstance().requestAdConfig(null);
        }
    }

    public static boolean isEnabled() {


        return true;
    }

    public static int flag(String key, float value) {


        return -586459482;
    }
}
