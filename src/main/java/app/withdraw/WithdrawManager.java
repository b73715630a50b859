/*
 * Chooses which reward or withdraw screen to open from the server's award state, and keeps the
 * withdraw list in one static LiveData shared by all callers. checkAwardAndShow queries the award
 * endpoint, then opens the newcomer dialog or the check-in dialog, or it refetches the list and
 * may auto-show the wallet; it also starts a separate list load. tryShowWallet reads the cached
 * list and an A/B config to pick either the native wallet screen or the web cash-out page. Each
 * reward or wallet dialog is an activity started through startDialogActivity.
 */
package app.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Map;

import ran4.px4.qdquwbilhaw.reward.QfqCheckInRewardV2Dialog;
import ran4.px4.qdquwbilhaw.reward.QfqNewcomerRewardV2Dialog;
import ran4.px4.qdquwbilhaw.reward.QfqWalletDialog;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.storage.QfqWithdrawListModel;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import analytics.AdUtils;

import ran4.px4.qdquwbilhaw.ab.ABTestManager;
import app.sdk.util.WebNavigator;

/**
 * 提现列表
 */
public class WithdrawManager {

    // 提现列表
    public static final MutableLiveData<QfqWithdrawListModel> withdrawListLiveData = new MutableLiveData<>();

    /**
     * 判断拉起弹框类型
     */
    public static void checkAwardAndShow(final Context context) {
        QfqHttpUtil util = QfqHttpUtil.newGet();
        util.setBaseUrl(getBaseUrl());
        util.setPath("api/hong-bao-withdraw/is-award");
        // The body is parsed as a plain Map, so each flag may be missing and come back null.
        util.execute(new QfqHttpUtil.ResponseCallback<Map<String, Boolean>>((Type) Map.class) {
                    @Override
                    public void onSuccess(Map<String, Boolean> value) {
                        super.onSuccess(value);
                        Boolean hasFirstAward = value.get("hasFirstAward");
                        Boolean hasSignAward = value.get("hasSignAward");
                        Boolean isSupportSign = value.get("isSupportSign");
                        AdUtils.isAdReady();
                        // Only an explicit false opens the newcomer dialog, and a missing flag
                        // counts as true. Example: hasFirstAward true, isSupportSign true and
                        // hasSignAward false open the check-in dialog.
                        if (hasFirstAward != null && !hasFirstAward) {
                            if (context == null) {
                                return;
                            }
                            Intent intent = new Intent(context, QfqNewcomerRewardV2Dialog.class);
                            intent.putExtra("hasSignAward", hasSignAward);
                            intent.putExtra("isSupportSign", isSupportSign);
                            startDialogActivity(context, intent);
                        } else {
                            // 是否支持每日签到，尚未签到
                            if (isSupportSign != null && isSupportSign && hasSignAward != null && !hasSignAward) {
                                startDialogActivity(context, new Intent(context, QfqCheckInRewardV2Dialog.class));
                            } else {
                                // When no reward dialog applies, the list is fetched first,
                                // because the auto guide shows nothing without a non-empty cached
                                // list.
                                fetchWithdrawList(new WithdrawListCallback() {
                                    @Override
                                    public void onWithdrawListLoaded(QfqWithdrawListModel model) {
                                        showGuideIfNeeded(context);
                                    }
                                });
                            }
                        }
                    }
                });
        // Runs as soon as the award request is sent, not after its reply, so the wallet list may
        // still be empty when the reply arrives; the auto guide waits for its own list fetch.
        loadWithdrawList();
    }

    /**
     * 自动弹出
     */
    public static void showGuideIfNeeded(Context context) {
        if (context == null) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        // A missing key reads as 1, so a fresh install is at step 1 and the wallet auto-opens; any
        // value other than 1 or 2 stops it.
        int guideStepCount = mmkv.decodeInt("GUIDE_STEP_COUNT", 1);
        if (guideStepCount == 1 || guideStepCount == 2) {
            tryShowWallet(context, "自动弹出", true);
        }

    }

    /**
     * 主动点击提现
     */
    public static void showWalletDialog(Context context, String statisticsTag) {
        tryShowWallet(context, statisticsTag, false);
    }

    public static LiveData<QfqWithdrawListModel> getWithdrawListLiveData() {
        return withdrawListLiveData;
    }

    public static void startDialogActivity(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // Starting an activity from a non-Activity context needs the new task flag.
        if (context instanceof Activity) {
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static String getBaseUrl() {
        // The beta flag in the SDK config selects the staging host.
        return QfqManager.getInstance().getConfig().isBeta() ? "http://staging.api-host.example/" : "https://api-host.example/";
    }

    public static MutableLiveData getMutableWithdrawList() {
        return withdrawListLiveData;
    }

    public static void fetchWithdrawList(final WithdrawListCallback callback) {
        // Sent as a POST; on success the reply replaces the shared LiveData value.
        QfqHttpUtil.postOf(getBaseUrl(), "api/hong-bao-withdraw/withdraw-list").execute(new QfqHttpUtil.ResponseCallback<QfqWithdrawListModel>(QfqWithdrawListModel.class) {
            @Override
            public void onSuccess(QfqWithdrawListModel value) {
                super.onSuccess(value);
                getMutableWithdrawList().setValue(value);
            }

            @Override
            public void onFinish(boolean isSuccess) {
                super.onFinish(isSuccess);
                if (callback != null) {
                    // Read from the LiveData rather than from the reply, so after a failed request
                    // the callback gets the previous list or null.
                    QfqWithdrawListModel withdrawListModel = (QfqWithdrawListModel) getMutableWithdrawList().getValue();
                    callback.onWithdrawListLoaded(withdrawListModel);
                }
            }
        });
    }

    /**
     * 判断是否走原生提现流程
     */
    public static void tryShowWallet(Context context, String statisticsTag, boolean isAuto) {
        QfqWithdrawListModel value = withdrawListLiveData.getValue();
        // With no list cached, an automatic call does nothing, while a user tap falls back to the
        // web cash-out page, but only from an Activity context.
        if (value == null || value.list == null || value.list.isEmpty()) {
            if (isAuto) {
                return;
            }
            if (context instanceof Activity) {
                WebNavigator.openCashOut((Activity) context);
            }
            return;
        }

        ABTestManager.fetchConfig(config -> {
            // A null config falls back to the native wallet.
            boolean useNativeEntrance = config == null || config.isNativeWithdraw();
            if (useNativeEntrance) {
                Intent intent = new Intent(context, QfqWalletDialog.class);
                intent.putExtra("STATISTICS", statisticsTag);
                startDialogActivity(context, intent);
            } else {
                if (context instanceof Activity) {
                    WebNavigator.openCashOut((Activity) context);
                }
            }
        });
    }

    /**
     * 加载提现列表
     */
    public static void loadWithdrawList() {
        // Fetches without a callback, so the call only refreshes the shared list.
        fetchWithdrawList(null);
    }
}
