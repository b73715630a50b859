package analytics;

import org.json.JSONObject;

import app.ad.init.AdManager;
import app.webview.net.NetResponse;
import ran9.ys9.ahvhkq.tool.model.QfqTemplate;
import ran9.ys9.ahvhkq.tool.model.QfqUser;
import request.AdApiClient;

/**
 * AdApi over AdApiClient and the state AdManager holds. A reply reaches onSuccess whatever its
 * status (callers read the envelope); a failed request reaches onError.
 */
public class AdApiImpl implements AdApi {

    @Override
    public void fetchAdData(String baseUrl, String path, JSONObject params, AdCallback callback) {
        AdApiClient.getInstance().postJson(baseUrl, path, params, listener(callback), errorListener(callback));
    }

    @Override
    public void fetchRewardData(String baseUrl, String path, JSONObject params, AdCallback callback) {
        AdApiClient.getInstance().getWithParams(baseUrl, path, params, listener(callback), errorListener(callback));
    }

    private static NetResponse.ResponseListener<JSONObject> listener(AdCallback callback) {
        return response -> {
            if (callback != null) {
                callback.onSuccess(response);
            }
        };
    }

    private static NetResponse.ErrorListener errorListener(AdCallback callback) {
        return error -> {
            if (callback != null) {
                callback.onError(error.getMessage());
            }
        };
    }

    /** The template of the server ad config, or null before one is loaded. */
    @Override
    public QfqTemplate getTemplate() {
        return isLoaded() ? AdManager.getInstance().getAdConfig().getTemplate() : null;
    }

    /** The ad SDK has the user's permission to run (AdManager.isAdEnabled). */
    @Override
    public boolean isAdEnabled() {
        return AdManager.getInstance().isAdEnabled();
    }

    /** The server config switches the app's features on: turn > 0. */
    @Override
    public boolean hasTurn() {
        return isLoaded() && AdManager.getInstance().getAdConfig().getTurn() > 0;
    }

    /** A server ad config is at hand (loaded or cached). */
    @Override
    public boolean isLoaded() {
        return AdManager.getInstance().getAdConfig() != null;
    }

    /** Ads are switched on by the server config: adTurn != 0, as AdLoaderFactory.isAdEnabled. */
    @Override
    public boolean isEnabled() {
        return isLoaded() && AdManager.getInstance().getAdConfig().getAdTurn() != 0;
    }

    /** AdManager.init has not run, so the SDK cannot be started. */
    @Override
    public boolean isDisabled() {
        return AdManager.getInstance().getContext() == null;
    }

    /** The ad SDK has been started. */
    @Override
    public boolean isReady() {
        return AdManager.getInitializedFlag().get();
    }

    @Override
    public boolean isPermissionGranted() {
        return AdManager.getInstance().permissionGranted;
    }

    /** Past review: the full tab list is shown when the config's turn is on. */
    @Override
    public boolean isVerified() {
        return hasTurn();
    }

    @Override
    public void setStorageDenied(boolean denied) {
        AdManager.getInstance().onPrivacyChanged(denied);
    }

    @Override
    public void setPhoneStateDenied(boolean denied) {
        AdManager.getInstance().onPolicyChanged(denied);
    }

    @Override
    public void updateCoin(int coin) {
        QfqUser user = AdManager.getInstance().getUser();
        if (user != null && user.getExt() != null) {
            user.getExt().setCoin(coin);
        }
    }

    @Override
    public void updateBonusCash(double bonusCash) {
        QfqUser user = AdManager.getInstance().getUser();
        if (user != null && user.getExt() != null) {
            user.getExt().setBonusCash(bonusCash);
        }
    }
}
