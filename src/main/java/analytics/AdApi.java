package analytics;

import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.model.QfqTemplate;

/**
 * The app's API passthrough: requests to the app servers and the on/off state the ad manager
 * holds. Implemented by AdApiImpl, handed out by AdServiceLocator.getAdApi().
 */
public interface AdApi {

    /** POST with a JSON body; a null or empty base goes to the ad server. */
    void fetchAdData(String baseUrl, String path, JSONObject params, AdCallback callback);

    /** GET with the params in the query; a null or empty base goes to the ad server. */
    void fetchRewardData(String baseUrl, String path, JSONObject params, AdCallback callback);

    QfqTemplate getTemplate();

    boolean isAdEnabled();

    boolean hasTurn();

    boolean isLoaded();

    boolean isEnabled();

    boolean isDisabled();

    boolean isReady();

    boolean isPermissionGranted();

    boolean isVerified();

    void setStorageDenied(boolean denied);

    void setPhoneStateDenied(boolean denied);

    void updateCoin(int coin);

    void updateBonusCash(double bonusCash);

    interface AdCallback {
        void onSuccess(JSONObject response);

        void onError(String error);
    }
}
