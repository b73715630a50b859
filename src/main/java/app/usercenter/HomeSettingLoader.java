/*
 * Requests the check-in home setting through the ad API, parses the reply into a
 * QfqHomeSettingModel and publishes it on homeSettingLiveData. On the way it may open the newcomer
 * reward dialog or the check-in dialog on the given activity, both with the caller's request code.
 * The shared UserCenterViewModel.finishedLiveData is set to true when the flow ends: when ad turn
 * is off, on error, or after a success that did not open the newcomer dialog. lastDialogTime is
 * kept across calls on the same loader, so repeated fetches show the newcomer dialog at most once
 * per ten minutes.
 */
package app.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import ran4.px4.qdquwbilhaw.storage.QfqHomeSettingModel;
import ran4.px4.qdquwbilhaw.user.QfqCheckInDialog;
import ran4.px4.qdquwbilhaw.user.QfqNewcomerRewardDialog;

import vipc.util.JsonUtils;

import analytics.AdApi;
import app.ad.loader.AdServiceLocator;

public class HomeSettingLoader {
    /**
     * Latest parsed home setting; UserCenterViewModel hands it out read-only as LiveData.
     */
    public MutableLiveData<QfqHomeSettingModel> homeSettingLiveData;
    /**
     * Epoch millis of the last newcomer dialog launch; it starts at 0, so the first eligible fetch
     * always passes the ten-minute check.
     */
    public long lastDialogTime;

    public HomeSettingLoader() {
        homeSettingLiveData = new MutableLiveData<>();
    }

    public void fetchHomeSetting(Activity activity, int requestCode) {
        // Without ad turn no request is made and the finished flag is raised at once.
        if(AdServiceLocator.getAdApi().hasTurn()) {
            AdServiceLocator.getAdApi().fetchAdData(ApiUrls.getV2Url(), "Home/GetCheckinSetting", null, new AdApi.AdCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Marks that the newcomer dialog was opened; when true, the check-in dialog is
                    // skipped and finishedLiveData is not set here.
                    boolean first = false;
                    if (null != result) {
                        JSONObject modelDO = null;
                        try {
                            // A missing status or model throws JSONException, which is caught;
                            // modelDO stays null, nothing is published and finish is still
                            // signalled.
                            int status = result.getInt("status");
                            if (status == 0) {
                                modelDO = result.getJSONObject("model");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != modelDO) {
                            QfqHomeSettingModel model = JsonUtils.fromJson(modelDO.toString(), QfqHomeSettingModel.class);
                            if (null != model) {
                                homeSettingLiveData.setValue(model);
                                // Dialogs are started only on a live activity; the model is
                                // published even when the activity is null or finishing.
                                if (null != activity && !activity.isFinishing()) {
                                    // 第一次登陆弹窗
                                    if (model.getFirstStatus() == 1) {
                                        // The window is 10 * 60 * 1000 = 600000 ms; a second
                                        // qualifying fetch 5 minutes after a launch skips the
                                        // dialog, leaving first false so the check-in dialog may
                                        // open instead.
                                        if (System.currentTimeMillis() - lastDialogTime > 10 * 60 * 1000L) {
                                            Intent intent = new Intent(activity, QfqNewcomerRewardDialog.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            activity.startActivityForResult(intent, requestCode);
                                            lastDialogTime = System.currentTimeMillis();
                                            first = true;
                                        }
                                    }
                                    // 奖励弹窗
                                    if (model.isAutoEjectWindow() && model.isCheckinIsOpen() &&
                                            model.getCheckinCountdown() == 0 && model.getCheckinRemain() > 0 && !first) {
                                        // Reached only when auto-eject and check-in are on, the
                                        // countdown is exactly 0, at least one check-in remains
                                        // and no newcomer dialog opened in this call.
                                        Intent intent = new Intent(activity, QfqCheckInDialog.class);
                                        intent.putExtra("isLatestData", true);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        activity.startActivityForResult(intent, requestCode);
                                    }
                                }
                            }
                        }
                    }
                    // Covers every success path, including a null result or a parse failure,
                    // except the one that launched the newcomer dialog.
                    if (!first) {
                        UserCenterViewModel.getInstance().finishedLiveData.setValue(true);
                    }
                }

                @Override
                public void onError(String msg) {
                    // Errors are only logged; the caller learns of the end through
                    // finishedLiveData.
                    Log.e("QfqHomeSetting", "error:" + msg);
                    UserCenterViewModel.getInstance().finishedLiveData.setValue(true);
                }
            });
        } else {
            UserCenterViewModel.getInstance().finishedLiveData.setValue(true);
        }
    }
}
