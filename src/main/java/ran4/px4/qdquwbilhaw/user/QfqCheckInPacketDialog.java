/*
 * Shows a check-in red-packet screen whose headline amount comes from the home settings, then
 * requests a reward video either after 1.5 s or when the open button is tapped. Only a shown video
 * leads to the "Home/Checkin" request. On a status-0 reply the screen logs an analytics event and
 * asks the lazily created ad controller to show a reward popup; other replies and errors show a
 * toast. The shared Handler holds the pending auto-open so that a tap or onDestroy can cancel it.
 * The screen closes when settings are absent, the video is not shown, the request fails, or the
 * popup is cancelled.
 */
package ran4.px4.qdquwbilhaw.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import ran4.px4.sdk.R;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.storage.QfqHomeSettingModel;

import vipc.util.JsonUtils;
import app.json.JsonBuilder;

import app.ad.api.PermissionRequester;
import analytics.AdApi;
import app.ad.loader.AdServiceLocator;
import analytics.AdUtils;

import app.util2.StatusBarUtil;
import app.sdk.util.ToastUtils;
import app.usercenter.ApiUrls;
import app.usercenter.UserCenterViewModel;

public class QfqCheckInPacketDialog extends AppCompatActivity {

    /**
     * Null until getAdController first builds it after a successful check-in; onDestroy releases
     * it only if it was created.
     */
    public PermissionRequester adController;
    /**
     * Holds only the delayed auto-open, so clearing all of its callbacks cancels exactly that.
     */
    public Handler handler = new Handler();

    @Override
    public void finish() {
        super.finish();
        // Every exit path goes through this override, so none of them plays the default exit
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor2(this, Color.TRANSPARENT, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_packet);
        QfqHomeSettingModel value = UserCenterViewModel.getInstance().getHomeSettingLiveData().getValue();
        // Without settings the screen closes before the click listener or the delayed ad load are
        // set up, so no video is ever requested.
        if (value == null) {
            finish();
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int customDateNum = value.getCheckinKeepDays();
        // wordCount is the exclusive end of the enlarged span, which starts at index 2 after the
        // two-character prefix "最高"; for "最高15元", wordCount 4 enlarges just "15".
        int wordCount = 3;
        if (customDateNum == 4) {
            sb.append("最高5元");
            wordCount = 3;
        } else if (customDateNum == 7) {
            sb.append("最高15元");
            wordCount = 4;
        } else {
            // Other day counts index the seven-entry coin list directly. For example, day 3 with
            // entry "300" gives "最高300金币" and wordCount 5, so "300" is enlarged. An index outside
            // 0..6 throws before wordCount changes, so the fallback "最高1元" keeps wordCount 3 and
            // enlarges "1".
            if (value.getCheckinCoinList() != null
                    && value.getCheckinCoinList().size() == 7) {
                try {
                    String totalCoin = value.getCheckinCoinList().get(customDateNum).toString();
                    sb.append("最高" + totalCoin + "金币");
                    wordCount = 2 + totalCoin.length();
                } catch (Exception e) {
                    sb.append("最高1元");
                }
            } else {
                sb.append("最高1元");
            }
        }

        // enlarge the amount that follows the two-character prefix
        sb.setSpan(new RelativeSizeSpan(1.8f), 2, wordCount, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_content)).setText(sb);

        // A tap and the 1.5 s timer both lead to loadRewardAd; the tap path cancels the timer
        // first.
        findViewById(R.id.iv_open).setOnClickListener(v -> onOpenClicked(v));

        // open the reward video automatically if the user does not tap
        handler.postDelayed(this::loadRewardAd, 1500);
    }

    private void onOpenClicked(View v) {
        // Removing the pending auto-open stops a second video request after a manual tap.
        handler.removeCallbacksAndMessages(null);
        loadRewardAd();
    }

    @Override
    public void onDestroy() {
        // Clearing the handler keeps the delayed loadRewardAd from firing on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (adController != null)
            adController.release();
        super.onDestroy();
    }

    /**
     * Sends a "checkinWindows" analytics event. The gold key is left out when gold is 0, and the
     * event key is left out when msg is blank.
     */
    public final void recordCheckInReward(int gold, String msg) {
        JsonBuilder builder = JsonBuilder.create("checkinWindows");
        if (gold != 0) {
            builder.put("checkin_goldearned_number", gold);
        }
        if (!JsonUtils.isBlank(msg)) {
            builder.put("checkin_event", msg);
        }
        builder.send();
    }

    public final void loadRewardAd() {
        // Requests a type-4 video under the code "checkin_RP_reward"; the result goes to
        // onRewardAdResult with the ad code that was shown.
        QfqAdLoaderUtil.loadVideoByTypeDefault(this, 4, "checkin_RP_reward", QfqCheckInPacketDialog.this::onRewardAdResult);
    }

    private void onRewardAdResult(boolean isShow, String codeId) {
        // A video that was not shown closes the screen with no check-in request.
        if (isShow) {
            requestCheckIn(codeId);
        } else {
            finish();
        }
    }

    /**
     * checkinType 1 is always sent. The ad code, ad type 4 and the ad config value are added only
     * when codeId is non-empty.
     */
    public final void requestCheckIn(String codeId) {
        JSONObject param = new JSONObject();
        try {
            param.put("checkinType", 1);
            if (!TextUtils.isEmpty(codeId)) {
                param.put("adcode", codeId);
                param.put("adtype", 4);
                param.put("tadc", AdUtils.getAdConfigValue(4));
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with whatever fields were
            // already put.
            e.printStackTrace();
        }
        AdServiceLocator.getAdApi().fetchRewardData(ApiUrls.getV2Url(), "Home/Checkin", param, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // A reply without "status" makes getInt throw, which lands in the catch
                        // below: default toast, then finish.
                        if (response.getInt("status") == 0) {
                            JSONObject model = response.optJSONObject("model");
                            int multiple = model.optInt("multiple");
                            int coin = model.optInt("coin");
                            recordCheckInReward(coin, "签到成功");
                            JSONObject ext = response.optJSONObject("ext");
                            double cash = ext.optDouble("cash");
                            // For example, ext coin 1000 and cash 0.1 give "1000≈0.1元".
                            String coinDesc = ext.getInt("coin") + "≈"
                                    + cash + "元";

                            // The popup config is a JSON string with the earned coin and coinDesc
                            // spliced in. Cancelling the popup closes the screen, and onResult
                            // does nothing.
                            getAdController().requestPermission(QfqCheckInPacketDialog.this,
                                    0,
                                    "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1," +
                                            "\"desc\":\"\",\"rewardCount\":\"+" + coin +
                                            "\",\"rewardUnit\":\"金币\"," +
                                            "\"adCode\":\"checkin_multiple_feed\",\"adType\":0," +
                                            "\"coinDesc\":\"" + coinDesc + "\"," +
                                            "\"channel\":\"\",\"noIntercept\":0," +
                                            "\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\"," +
                                            "\"text2\":\"\",\"text3\":\"\",\"bottomButtonInfo\":null," +
                                            "\"closeButton\":{\"visible\":1,\"time\":3,\"data\":\"inherit\"}," +
                                            "\"extraButton\":null}"
                                    , new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onCancelled() {
                                            QfqCheckInPacketDialog.this.finish();
                                        }

                                        @Override
                                        public void onResult(String name, String value) {
                                        }
                                    });
                            // Returning here skips the trailing finish, so the screen stays open
                            // under the popup until the popup is cancelled.
                            return;
                        } else {
                            String msg = response.getString("msg");
                            // An empty server message is replaced by the default failure text; a
                            // missing "msg" key throws and is handled by the catch instead.
                            msg = TextUtils.isEmpty(msg) ? "签到失败，请稍后再试" : msg;
                            ToastUtils.showDefaultToast(QfqCheckInPacketDialog.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showDefaultToast(QfqCheckInPacketDialog.this, "签到失败，请稍后再试");
                    }
                }
                // Reached on every success outcome except a requested reward popup, which closes the
                // screen when cancelled; also on a null response and after a parse failure.
                QfqCheckInPacketDialog.this.finish();
            }

            @Override
            public void onError(String msg) {
                // The error message passed in is not shown; the user always sees the default
                // failure text.
                ToastUtils.showDefaultToast(QfqCheckInPacketDialog.this, "签到失败，请稍后再试");
                QfqCheckInPacketDialog.this.finish();
            }
        });
    }

    public PermissionRequester getAdController() {
        // Created on first use and then reused, so later popups share one controller that
        // onDestroy releases.
        if (adController == null) {
            adController = AdUtils.createAdFactory();
        }
        return adController;
    }
}
