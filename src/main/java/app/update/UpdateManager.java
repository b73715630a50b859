package app.update;

import android.app.Activity;

import org.json.JSONObject;

import analytics.AdApi;
import app.ad.loader.AdServiceLocator;
import app.sdk.util.ToastUtils;
import ran9.ys9.ahvhkq.tool.inner.entities.QfqAppUpdateInfo;
import ran9.ys9.ahvhkq.tool.inner.entities.QfqUpdateInfoModel;

/**
 * Asks the app's server ("AppUpdate" on the default base) whether a newer version exists; the
 * server answers a model only when it has one for the version the request carries (_av).
 */
public class UpdateManager {
    public static UpdateManager instance;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) instance = new UpdateManager();
        return instance;
    }

    /**
     * An update marked ignore is offered only on a manual check; a manual check with no update
     * says so, and one whose reply carries a non-zero status fails as an HTTP error does.
     */
    public void checkUpdate(Activity activity, boolean manual) {
        if (activity == null) return;
        AdServiceLocator.getAdApi().fetchAdData(null, "AppUpdate", null, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (activity.isFinishing()) return;
                if (response != null && response.optInt("status") != 0) {
                    onError(response.optString("msg"));
                    return;
                }
                QfqUpdateInfoModel model = response == null ? null : ((QfqAppUpdateInfo) new QfqAppUpdateInfo().jsonObjToJavaBean(response)).getModel();
                if (model != null && (manual || model.getIgnore() != 1)) {
                    new UpdateDialog(activity, model).show();
                } else if (manual) {
                    ToastUtils.showBottomToast(activity, "已是最新版本");
                }
            }

            @Override
            public void onError(String error) {
                if (manual && !activity.isFinishing()) ToastUtils.showBottomToast(activity, "检查更新失败，请稍后再试");
            }
        });
    }
}
