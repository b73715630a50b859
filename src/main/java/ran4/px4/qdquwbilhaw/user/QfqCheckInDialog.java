/*
 * Shows a seven-day check-in window as an activity. It fills the day cells, buttons, countdown
 * line and a randomly generated winner ticker from a home-setting model held by a shared view
 * model. onCreate binds the views, starts the ticker loop and observes the model; each accepted
 * model runs updateCheckinView, which redraws everything and may schedule an automatic redirect.
 * The normal check-in button posts a check-in request and shows a reward dialog through a lazily
 * created PermissionRequester; that dialog can chain a video ad and a multiplier request that
 * reuses the key saved from the first response. onDestroy tears down the handler runnables, the
 * countdown timer and the requester.
 */
package ran4.px4.qdquwbilhaw.user;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.main.R;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.storage.QfqHomeSettingModel;

import lib.ui.kit.tool.view.round.widget.GeneralRoundFrameLayout;

import vipc.util.JsonUtils;
import vipc.util.SpUtils;
import app.json.JsonBuilder;

import app.ad.api.PermissionRequester;
import analytics.AdApi;
import app.ad.loader.AdServiceLocator;
import analytics.AdUtils;

import app.sdk.util.ToastUtils;
import app.util2.StatusBarUtil;
import app.sdk.util.DensityUtil;
import app.sdk.util.DurationFormatter;
import app.usercenter.ApiUrls;
import app.usercenter.UserCenterViewModel;

/**
 * bindViews fills every view field, so any method that touches them assumes onCreate has already
 * run it.
 */
public class QfqCheckInDialog extends AppCompatActivity {

    public Context context;
    public Button btnNormal;
    public QfqHomeSettingModel homeSettingModel;
    /**
     * Chooses between two button layouts. When true, the red-packet button is the main action and
     * btnNormal becomes a plain text label; when false, the red-packet button is hidden and
     * btnNormal carries the main drawable.
     */
    public boolean displayRedPacketBtn;
    public TextView tvDay1State, tvDay2State, tvDay3State, tvDay4State, tvDay5State, tvDay6State, tvDay7State;
    public TextView tvDay1Coin, tvDay2Coin, tvDay4Coin, tvDay5Coin, tvDay6Coin;
    public TextView tvCheckInInfo;
    public LottieAnimationView lvDay1, lvDay2, lvDay3, lvDay4, lvDay5, lvDay6, lvDay7;
    public ImageButton btnRedPacket;
    public ImageView ivDay1Bg, ivDay2Bg, ivDay3Bg, ivDay4Bg, ivDay5Bg, ivDay6Bg, ivDay7Bg;
    public TextView broadcastTv;
    public int packetDelay;
    public Runnable packetRuns;
    public CountDownTimer countDownTimer;
    public PermissionRequester mSdkClient;
    public GeneralRoundFrameLayout adContainer;
    public ImageButton ivClose;
    public Runnable checkInRunnable;
    /**
     * False means the first model delivered to the observer is treated as stale and dropped. The
     * launching intent can preset it to true so the first value is accepted.
     */
    public boolean isLatestData = false;
    /**
     * Key returned in the check-in response and sent back as code by requestMultipleReward; it
     * stays null until a check-in succeeds.
     */
    public String mMultipleKey;
    public String coinDesc;
    /**
     * Runs the ticker loop and the auto-redirect. It is created on the thread that constructs the
     * activity, so posted runnables run there.
     */
    public Handler handler = new Handler();

    {
        // context aliases the activity itself so inner callbacks can use it for toasts and
        // intents.
        context = QfqCheckInDialog.this;
        packetDelay = 0;
    }

    @Override
    public void finish() {
        // Passing 0,0 right after super.finish() removes the exit animation for every close path,
        // including those inside network callbacks.
        super.finish();
        //设置动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made transparent before super.onCreate and before the layout is
        // inflated.
        StatusBarUtil.setStatusBarColor2(this, Color.TRANSPARENT, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_3);
        // Views must be bound before randomRedPack, which writes to broadcastTv at once.
        bindViews();
        randomRedPack();
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent, the current false default is kept.
            isLatestData = intent.getBooleanExtra("isLatestData", isLatestData);
        }

        if (!isLatestData) {
            // Only a caller that did not supply fresh data triggers a reload; its reply is the
            // value onModelResult waits for after dropping the first one.
            UserCenterViewModel.getInstance().loadHomeSetting(null, 0);
        }
        UserCenterViewModel.getInstance().getHomeSettingLiveData().observe(this, this::onModelResult);

        // The feed ad width is the screen width minus 76 dp. For example, 1080 px at density 3
        // gives 1080 - 228 = 852 px.
        QfqAdLoaderUtil.loadFeedAd(this, adContainer, DensityUtil.getScreenWidth(this) - DensityUtil.dpToPx(this, 76.0F), 0, "checkin_feed", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both runnables stops the self-rescheduling ticker and any pending auto-redirect
        // from touching a destroyed activity. The timer is cancelled and the ad client released
        // for the same reason.
        if (packetRuns != null)
            handler.removeCallbacks(packetRuns);
        if (checkInRunnable != null)
            handler.removeCallbacks(checkInRunnable);
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (mSdkClient != null)
            mSdkClient.release();
    }

    /**
     * Filters LiveData values. The first value is skipped when the data may be stale, a null is
     * ignored, and a model with the check-in feature turned off closes the window instead of
     * drawing it.
     */
    private void onModelResult(QfqHomeSettingModel model) {

        if (!isLatestData) {
            // 第一个LiveData回调的数据，直接丢弃
            isLatestData = true;
            return;
        }

        if (model != null) {
            this.homeSettingModel = model;
            if (!this.homeSettingModel.isCheckinIsOpen()) {
                finish();
                return ;
            }
            displayRedPacketBtn = this.homeSettingModel.isDisplayRPBtn();
            updateCheckinView();
        }
    }

    /**
     * Redraws the whole window from homeSettingModel. The countdown timer calls this again when it
     * reaches zero, and each run re-sends the display event.
     */
    public final void updateCheckinView() {
        if (homeSettingModel == null) return ;

        // Only the exact value 1 shows the close button; any other value hides it.
        if (homeSettingModel.getCheckinCloseAble() == 1) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(QfqCheckInDialog.this::onCloseClicked);
        refreshDayStates(homeSettingModel.getCheckinKeepDays());
        updateRedPacketButton();
        updateCountdownInfo();
        updateNormalButton();
        // Any earlier pending redirect is removed first, so repeated redraws leave at most one
        // redirect scheduled 5 seconds later.
        if (homeSettingModel.isIsautocheckin()) {
            if (checkInRunnable != null) {
                handler.removeCallbacks(checkInRunnable);
            }
            checkInRunnable = () -> onAutoRedirect();
            handler.postDelayed(checkInRunnable, 5000);
        }
        trackWindowEvent(0, "签到弹窗展示");
    }

    /**
     * Runs 5 s after a redraw when auto check-in is on. If a red-packet check-in is possible, it
     * opens QfqCheckInPacketDialog and closes this window; otherwise it only logs an event and the
     * window stays open.
     */
    private void onAutoRedirect() {
    //签到页面自动点击 --- 自动转跳页面触发
        if (canCheckinRedPacket()) {
            trackWindowEvent(0, "红包签到点击");
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.setClass(context, QfqCheckInPacketDialog.class);
            startActivity(i);
            finish();
        } else {
            trackWindowEvent(0, "赚取更多金币点击");
        }
    }

    /**
     * Stores the reward description for getCoinDesc, which the reward-dialog JSON reads back.
     */
    private String setCoinDesc(String coinDesc) {
        this.coinDesc = coinDesc;
        return coinDesc;
    }

    /**
     * Called only from updateCheckinView after its null check, so homeSettingModel is non-null
     * here. When the server says check-in is unavailable, the button is hidden and no click
     * listener is set.
     */
    public final void updateNormalButton() {

        if (!homeSettingModel.isIscheckin()) {
            btnNormal.setVisibility(View.GONE);
            return ;
        }

        // With the red-packet button shown, btnNormal appears only while a red-packet check-in is
        // possible. It becomes a background-less text label that includes the general coin amount
        // when positive; for example, 30 gives a label ending in (30金币).
        if (displayRedPacketBtn) {
            if (!canCheckinRedPacket()) {
                btnNormal.setVisibility(View.GONE);
            } else {
                btnNormal.setBackground(null);
                if (homeSettingModel.getCheckinFromGeneral() > 0) {
                    btnNormal.setText("普通签到(" + homeSettingModel.getCheckinFromGeneral() + "金币)");
                } else {
                    btnNormal.setText("普通签到");
                }

                btnNormal.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnNormal.getLayoutParams();
                lp.topMargin = DensityUtil.dpToPx(this, 2.0F);
                btnNormal.setLayoutParams(lp);
            }
        } else {
            // Without the red-packet button, btnNormal is always visible with its text cleared.
            // Its drawable switches to the "more" image when no check-in is possible and to the
            // pulsing normal image otherwise.
            if (!canCheckinRedPacket()) {
                btnNormal.setBackgroundResource(R.drawable.sign_more_btn);
            } else {
                animScaleIn(btnNormal);
                btnNormal.setBackgroundResource(R.drawable.normal_btn);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnNormal.getLayoutParams();
            lp.topMargin = DensityUtil.dpToPx(this, 18.0F);
            btnNormal.setLayoutParams(lp);

            btnNormal.setVisibility(View.VISIBLE);
            btnNormal.setText(null);

        }

        // Both layouts share this listener; onNormalCheckinClicked checks eligibility again on
        // click.
        btnNormal.setOnClickListener(this::onNormalCheckinClicked);
    }
    /**
     * Mirrors updateNormalButton for the red-packet button. It pulses when a check-in is possible,
     * shows the "more" image when not, and is hidden when the model disables it; the click
     * listener is set in every case.
     */
    public final void updateRedPacketButton() {
        if (displayRedPacketBtn) {
            if (!canCheckinRedPacket()) {
                btnRedPacket.setBackgroundResource(R.drawable.sign_more_btn);
            } else {
                animScaleIn(btnRedPacket);
                btnRedPacket.setBackgroundResource(R.drawable.sign_red_btn_bg);
            }
        } else {
            btnRedPacket.setVisibility(View.GONE);
        }

        btnRedPacket.setOnClickListener(QfqCheckInDialog.this::onRedPacketButtonClicked);

    }


    /**
     * Ineligible clicks just close the window. Eligible ones cancel the auto-redirect so it cannot
     * open the packet dialog mid-request, store a flag in shared preferences, and post checkinType
     * 0 to Home/Checkin.
     */
    private void onNormalCheckinClicked(View view) {

        if (!canCheckinRedPacket()) {
            finish();
            return ;
        }

        if (checkInRunnable != null) {
            handler.removeCallbacks(checkInRunnable);
        }
        SpUtils.putBoolean(this, "normal_red_package", true);
        //普通签到
        trackWindowEvent(0, "普通签到点击");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkinType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdServiceLocator.getAdApi().fetchRewardData(ApiUrls.getV2Url(), "Home/Checkin", jsonObject, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // A null response falls through without a toast or finish, leaving the window
                // open.
                if (json != null) {
                    try {
                        int status = json.getInt("status");
                        if (status == 0) {

                            // 请求签到的效果
                            JSONObject jsonData = json.optJSONObject("model");
                            int coin = jsonData.optInt("coin");
                            // The multiplier key saved here is the one requestMultipleReward later
                            // sends, so that request depends on this step having run.
                            JSONObject mutiple = jsonData.optJSONObject("mutiple");
                            int mutipleNum = mutiple.optInt("mutiple");
                            mMultipleKey = mutiple.optString("key");

                            JSONObject extJsonModel = json.optJSONObject("ext");
                            double cash = extJsonModel.optDouble("cash");
                            int extCoin = extJsonModel.getInt("coin");
                            // For example, an ext coin of 12000 and cash of 1.2 give "12000≈1.2元".
                            String coinDesc = extCoin + "≈" + cash + "元";
                            setCoinDesc(coinDesc);
                            trackWindowEvent(coin, "签到成功");

                            // Reuses the single lazily created client so that onDestroy can
                            // release it.
                            PermissionRequester mSdkClient = getRewardAdClient();
                            // The config JSON embeds the coin count, the saved description, and a
                            // double-reward button whose multipleCount is the server multiplier
                            // plus one; for example, 2 becomes 3.
                            mSdkClient.requestPermission(QfqCheckInDialog.this
                                    , 0
                                    , "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\",\"rewardCount\":\"+" + coin + "\",\"rewardUnit\":\"金币\",\"adCode\":\"checkin_direct_feed\",\"adType\":0,\"coinDesc\":\"" + getCoinDesc() + "\",\"channel\":\"\",\"noIntercept\":0,\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\",\"text2\":\"\",\"text3\":\"\",\"topButtonInfo\":{\"text\":\"奖励翻倍\",\"data\":\"double\",\"multipleCount\":"+(mutipleNum+1)+"},\"bottomButtonInfo\":null,\"topCloseButton\":{\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}"
                                    , new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onResult(String channel, String extra) {
                                            // A result from the dialog leads to the video ad;
                                            // dismissing the dialog closes the window.
                                            AdUtils.recordEvent(channel);

                                            //普通签到-翻倍奖励点击
                                            showMultipleRewardAd();
                                            trackWindowEvent(coin, "普通签到-翻倍奖励点击");
                                        }

                                        @Override
                                        public void onCancelled() {
                                            finish();
                                        }
                                    });
                        } else {
                            // A non-zero status shows the server message, or a default failure
                            // text when that message is empty, then closes.
                            String msg = json.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                msg = "签到失败，请稍后再试";
                            }
                            ToastUtils.showDefaultToast(context, msg);
                            finish();
                        }
                    } catch(JSONException e){
                        e.printStackTrace();
                        ToastUtils.showDefaultToast(context, "签到失败，请稍后再试");
                        finish();
                    }
                }
            }

            // Transport errors show the default failure text and close the window.
            @Override
            public void onError(String error) {
                ToastUtils.showDefaultToast(context, "签到失败，请稍后再试");
                finish();
            }
        });

    }

    private String getCoinDesc() {
        return coinDesc;
    }

    /**
     * Loads ad type 4 with the multiple-reward code. Only a true result moves on to
     * requestMultipleReward; a false one leaves the window as it is.
     */
    public final void showMultipleRewardAd() {
        QfqAdLoaderUtil.loadVideoByTypeDefault(this, 4, "checkin_multiple_reward", (result, channel) -> onMultipleRewardResult(result, channel));
    }
    private void onMultipleRewardResult(boolean result, String channel) {
        if (result) {
            requestMultipleReward();
        }
    }

    // 请求多倍奖励
    public final void requestMultipleReward() {
        // Sends the key saved by the earlier check-in as code. If no check-in has succeeded it is
        // null, and put with a null value leaves code out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", mMultipleKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdServiceLocator.getAdApi().fetchRewardData(ApiUrls.getV2Url(), "Charge/MultipleDo", jsonObject, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Each failed check (non-zero status, no model, or zero coins) closes the window
                // without a message.
                int status = json.optInt("status");
                if (status != 0) {
                    finish();
                    return;
                }
                JSONObject jsonData = json.optJSONObject("model");
                if (jsonData == null) {
                    finish();
                    return;
                }
                int coin = jsonData.optInt("coin");
                if (coin == 0) {
                    finish();
                    return;
                }
                // Exceptions while building the dialog are only printed, so the window stays open.
                try {
                    JSONObject model = json.optJSONObject("ext");
                    double cash = model.optDouble("cash");
                    int extCoin = model.getInt("coin");
                    String coinDesc = extCoin + "≈" + cash + "元";
                    PermissionRequester mSdkClient = getRewardAdClient();
                    // This dialog uses a closeButton entry instead of the double-reward button.
                    // Its result does nothing, and only cancellation closes the window.
                    mSdkClient.requestPermission(QfqCheckInDialog.this
                            , 0
                            , "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\",\"rewardCount\":\"+" + coin + "\",\"rewardUnit\":\"金币\",\"adCode\":\"checkin_direct_feed\",\"adType\":0,\"coinDesc\":\"" + coinDesc + "\",\"channel\":\"\",\"noIntercept\":0,\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\",\"text2\":\"\",\"text3\":\"\",\"closeButton\":{\"visible\":1,\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}"
                            , new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onResult(String channel, String extra) {
                                }

                                @Override
                                public void onCancelled() {
                                    finish();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                finish();
            }
        });
    }


    /**
     * Creates the requester on first use and keeps it in mSdkClient, so both reward dialogs share
     * one client and onDestroy releases it.
     */
    public PermissionRequester getRewardAdClient() {
        if (mSdkClient == null) {
            mSdkClient = AdUtils.createAdFactory();
        }
        return mSdkClient;
    }

    /**
     * Fills the coin labels and then the day cells; checkinKeepDays picks the current day.
     */
    public final void refreshDayStates(int checkinKeepDays) {
        if (homeSettingModel == null) return;
        updateCoinTexts();
        updateDayState(checkinKeepDays);

    }

    /**
     * Labels change only when the list has exactly 7 entries. Days 3 and 7 have no coin label, so
     * indices 2 and 6 are skipped.
     */
    public final void updateCoinTexts() {
        if (homeSettingModel.getCheckinCoinList() != null && homeSettingModel.getCheckinCoinList().size() == 7) {
            tvDay1Coin.setText("" + homeSettingModel.getCheckinCoinList().get(0));
            tvDay2Coin.setText("" + homeSettingModel.getCheckinCoinList().get(1));
            tvDay4Coin.setText("" + homeSettingModel.getCheckinCoinList().get(3));
            tvDay5Coin.setText("" + homeSettingModel.getCheckinCoinList().get(4));
            tvDay6Coin.setText("" + homeSettingModel.getCheckinCoinList().get(5));
        }
    }


    /**
     * status is the consecutive-day count from 1 to 7. Every earlier day is marked received, and
     * the current day is shown as claimable unless no claims remain, in which case it is marked
     * received too. Any other value changes no cell. For example, status 3 with 2 remaining marks
     * days 1 and 2 and shows day 3 as claimable twice.
     */
    public final void updateDayState(int status) {
        boolean allGot = homeSettingModel.getCheckinRemain() == 0;

        switch (status) {

            case 1:
                if (!allGot) {
                    showAvailableDay(lvDay1, tvDay1State);
                } else {
                    markDayReceived(ivDay1Bg, tvDay1State);
                }
                break;
            case 2:
                markDayReceived(ivDay1Bg, tvDay1State);
                if (!allGot) {
                    showAvailableDay(lvDay2, tvDay2State);
                } else {
                    markDayReceived(ivDay2Bg, tvDay2State);
                }
                break;
            case 3:
                markDayReceived(ivDay1Bg, tvDay1State);
                markDayReceived(ivDay2Bg, tvDay2State);
                if (!allGot) {
                    showAvailableDay(lvDay3, tvDay3State);
                } else {
                    markDayReceived(ivDay3Bg, tvDay3State);
                }
                break;
            case 4:
                markDayReceived(ivDay1Bg, tvDay1State);
                markDayReceived(ivDay2Bg, tvDay2State);
                markDayReceived(ivDay3Bg, tvDay3State);
                if (!allGot) {
                    showAvailableDay(lvDay4, tvDay4State);
                } else {
                    markDayReceived(ivDay4Bg, tvDay4State);
                }
                break;
            case 5:
                markDayReceived(ivDay1Bg, tvDay1State);
                markDayReceived(ivDay2Bg, tvDay2State);
                markDayReceived(ivDay3Bg, tvDay3State);
                markDayReceived(ivDay4Bg, tvDay4State);
                if (!allGot) {
                    showAvailableDay(lvDay5, tvDay5State);
                } else {
                    markDayReceived(ivDay5Bg, tvDay5State);
                }
                break;
            case 6:
                markDayReceived(ivDay1Bg, tvDay1State);
                markDayReceived(ivDay2Bg, tvDay2State);
                markDayReceived(ivDay3Bg, tvDay3State);
                markDayReceived(ivDay4Bg, tvDay4State);
                markDayReceived(ivDay5Bg, tvDay5State);
                if (!allGot) {
                    showAvailableDay(lvDay6, tvDay6State);
                } else {
                    markDayReceived(ivDay6Bg, tvDay6State);
                }
                break;
            // Day 7 uses its own larger drawables instead of showAvailableDay and markDayReceived.
            case 7:

                markDayReceived(ivDay1Bg, tvDay1State);
                markDayReceived(ivDay2Bg, tvDay2State);
                markDayReceived(ivDay3Bg, tvDay3State);
                markDayReceived(ivDay4Bg, tvDay4State);
                markDayReceived(ivDay5Bg, tvDay5State);
                markDayReceived(ivDay6Bg, tvDay6State);
                if (!allGot) {
                    tvDay7State.setBackgroundResource(R.drawable.ten_green_big);

                    tvDay7State.setText("可领" + homeSettingModel.getCheckinRemain() + "次");
                    lvDay7.setVisibility(View.VISIBLE);
                    lvDay7.playAnimation();
                    lvDay7.setRepeatCount(ValueAnimator.INFINITE);
                } else {
                    ivDay7Bg.setBackgroundResource(R.drawable.ten_gray);
                    tvDay7State.setBackgroundResource(R.drawable.ten_gray_big);
                    tvDay7State.setText("已领取");
                }
                break;
        }

    }

    /**
     * Day 3's background is compared by reference and gets its own gray image; every other day
     * gets the shared dark one. All days set the state text to the received label.
     */
    public final void markDayReceived(ImageView bgView, TextView stateView) {
        if (bgView == ivDay3Bg) {
            bgView.setBackgroundResource(R.drawable.five_gray);
        } else {
            bgView.setBackgroundResource(R.drawable.tian_dark);
        }
        stateView.setBackgroundResource(R.drawable.tian_gray_bottom);
        stateView.setText("已领取");
    }


    /**
     * Static pulse used on eligible buttons: a scale and an alpha animation run together forever
     * in reverse. A null view is ignored.
     */
    public static void animScaleIn(View view) {
        // Scales from 100% to 110% about the view's centre over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // Fades between full and 90% opacity on the same 500 ms cycle.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.9F);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setFillAfter(true);
        // Passing true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        if (view != null) {
            view.startAnimation(set);
        }
    }

    /**
     * Looks up every view once; later methods use these fields without null checks.
     */
    public final void bindViews() {
        broadcastTv = findViewById(R.id.broastTv);
        ivClose = findViewById(R.id.iv_close);

        ivDay1Bg = findViewById(R.id.iv_day1_bg);
        ivDay2Bg = findViewById(R.id.iv_day2_bg);
        ivDay3Bg = findViewById(R.id.iv_day3_bg);
        ivDay4Bg = findViewById(R.id.iv_day4_bg);
        ivDay5Bg = findViewById(R.id.iv_day5_bg);
        ivDay6Bg = findViewById(R.id.iv_day6_bg);
        ivDay7Bg = findViewById(R.id.iv_day7_bg);

        lvDay1 = findViewById(R.id.lv_day1);
        lvDay2 = findViewById(R.id.lv_day2);
        lvDay3 = findViewById(R.id.lv_day3);
        lvDay4 = findViewById(R.id.lv_day4);
        lvDay5 = findViewById(R.id.lv_day5);
        lvDay6 = findViewById(R.id.lv_day6);
        lvDay7 = findViewById(R.id.lv_day7);

        tvDay1State = findViewById(R.id.tv_day1_state);
        tvDay2State = findViewById(R.id.tv_day2_state);
        tvDay3State = findViewById(R.id.tv_day3_state);
        tvDay4State = findViewById(R.id.tv_day4_state);
        tvDay5State = findViewById(R.id.tv_day5_state);
        tvDay6State = findViewById(R.id.tv_day6_state);
        tvDay7State = findViewById(R.id.tv_day7_state);

        tvDay1Coin = findViewById(R.id.tv_day1_coin);
        tvDay2Coin = findViewById(R.id.tv_day2_coin);
        tvDay4Coin = findViewById(R.id.tv_day4_coin);
        tvDay5Coin = findViewById(R.id.tv_day5_coin);
        tvDay6Coin = findViewById(R.id.tv_day6_coin);

        tvCheckInInfo = findViewById(R.id.tv_check_in_info);
        // The countdown line starts hidden; updateCountdownInfo shows it only when a check-in is
        // not possible.
        tvCheckInInfo.setVisibility(View.GONE);

        btnRedPacket = findViewById(R.id.btn_red_packet);
        btnNormal = findViewById(R.id.btn_normal);

        adContainer = findViewById(R.id.ad_container);
    }

    /**
     * 一直在Loading的区域
     */
    public final void showAvailableDay(LottieAnimationView targetLottie, TextView tvDayState) {
        // Shows the claimable state with the remaining count (for example, 2 remaining gives
        // "可领2次") and loops the day's Lottie animation.
        tvDayState.setBackgroundResource(R.drawable.tian_green_bottom);
        tvDayState.setText("可领" + homeSettingModel.getCheckinRemain() + "次");
        targetLottie.setVisibility(View.VISIBLE);
        targetLottie.playAnimation();
        targetLottie.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * When a red-packet check-in is not possible, shows either a come-back-tomorrow line (no
     * claims remain) or a live countdown to the next check-in; otherwise hides the line.
     */
    public final void updateCountdownInfo() {
        //是否可以红包签到。否，则开始倒计时

        if (!canCheckinRedPacket()) {
            tvCheckInInfo.setVisibility(View.VISIBLE);

            //服务器是否已经没有签到"次数"了
            if (homeSettingModel.getCheckinRemain() == 0) {
                tvCheckInInfo.setText("明日再来吧");
            } else {
                tvCheckInInfo.setText("距离下次签到：" + DurationFormatter.getInstance(context).format(homeSettingModel.getCheckinCountdown()));

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The server countdown is in seconds; for example, 90 gives a 90000 ms timer
                // ticking every second. Any older timer is cancelled first so that only one
                // updates the label.
                countDownTimer = new CountDownTimer(homeSettingModel.getCheckinCountdown() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Converts the remaining milliseconds to whole seconds for the formatter;
                        // for example, 89500 gives 89.
                        tvCheckInInfo.setText("距离下次签到：" + DurationFormatter.getInstance(context).format((int) millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Zeroing the countdown makes canCheckinRedPacket depend only on the
                        // remaining count, and the redraw re-enables the buttons if claims remain.
                        homeSettingModel.setCheckinCountdown(0);
                        refreshCheckinView();
                    }
                }.start();
            }
        } else {
            tvCheckInInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Thin alias that the timer's onFinish uses for a full redraw.
     */
    private void refreshCheckinView() {
        updateCheckinView();
    }

    /**
     * Closes the window in every case. An eligible click first cancels the auto-redirect, logs the
     * event and opens QfqCheckInPacketDialog without animation.
     */
    private void onRedPacketButtonClicked(View view) {
        if (!canCheckinRedPacket()) {
            finish();
            return ;
        }

        if (checkInRunnable != null) {
            handler.removeCallbacks(checkInRunnable);
        }

        if (canCheckinRedPacket()) {
            trackWindowEvent(0, "红包签到点击");

            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.setClass(context, QfqCheckInPacketDialog.class);
            startActivity(i);
        } else {
            trackWindowEvent(0, "赚取更多金币点击");
        }
        finish();
    }

    /**
     * Cancels any pending auto-redirect so it cannot fire after closing, then logs and closes.
     */
    private void onCloseClicked(View view) {
        if (checkInRunnable != null) {
            handler.removeCallbacks(checkInRunnable);
        }
        trackWindowEvent(0, "关闭按钮点击");
        finish();
    }


    /**
     * Builds a random winner line for the ticker and reschedules itself, so it keeps running until
     * onDestroy removes packetRuns.
     */
    public final void randomRedPack() {

        Random random = new Random();

        String letters = "";
        // Six random lowercase letters from Math.random.
        for (int k = 0; k < 6; k++) {
            char ch = (char) (Math.random() * 26 + 'a');
            letters += ch;
        }

        // nextInt(899) gives 0 to 898, so the count is always three digits, 100 to 998.
        int peopleCount = random.nextInt(899) + 100;

        // rate is an integer from 0 to 99, so the fractional bounds act as whole ones. 0-15 (16
        // values) gives 6, 16-23 gives 5.25, 24-32 gives 4.12, 33-41 gives 3.88, 42-61 gives 2.16,
        // 62-70 gives 2.24, 71-80 gives 1.88 and 81-99 gives 1.
        int rate = random.nextInt(100);
        String money = "";
        if (rate <= 15) {
            money = "6";
        } else if (rate <= 23.75) {
            money = "5.25";
        } else if (rate <= 32.5) {
            money = "4.12";
        } else if (rate <= 41.25) {
            money = "3.88";
        } else if (rate <= 61.25) {
            money = "2.16";
        } else if (rate <= 70) {
            money = "2.24";
        } else if (rate <= 80) {
            money = "1.88";
        } else {
            money = "1";
        }

        String broadText = "趣友" + letters + peopleCount + " 获得" + money + "元红包";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(broadText);
        // The amount always starts at index 14: two prefix characters, six letters, three digits
        // and three separator characters make 14. For "5.25", the span covers 14 to 18.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB821")), 14, money.length() + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        broadcastTv.setText(spannableStringBuilder);
        // The next update comes after 2 to 5 seconds.
        packetDelay = random.nextInt(4) + 2;
        // Removing the old runnable keeps a single loop even if this method is called again while
        // a tick is pending.
        if (packetRuns != null)
            handler.removeCallbacks(packetRuns);
        packetRuns = () -> randomRedPack();
        handler.postDelayed(packetRuns, packetDelay * 1000);
    }

    /**
     * Sends a checkinWindows event with the model's check-in counts and the user's coins. It reads
     * homeSettingModel without a null check, and every caller runs only after a model has been
     * set.
     */
    public final void trackWindowEvent(int coinCount, String event) {
        //签到弹窗 事件
        JsonBuilder builder = JsonBuilder.create("checkinWindows");
        builder.put("checkin_times", homeSettingModel.getCheckinTimes());
        builder.put("continuous_checkin_days", homeSettingModel.getCheckinKeepDays());
        builder.put("account_coins", UserCenterViewModel.getInstance().getCoin());
        // A non-zero countdown is logged as not available, regardless of the remaining count.
        builder.put("windows_type", homeSettingModel.getCheckinCountdown() != 0 ? "不可签到" : "可签到");

        // A coin count of 0 and a blank event name are left out of the payload.
        if (coinCount != 0) {
            builder.put("checkin_goldearned_number", coinCount);
        }
        if (!JsonUtils.isBlank(event)) {
            builder.put("checkin_event", event);
        }
        builder.send();
    }

    /**
     * A check-in is possible only with a model, no countdown and at least one claim left; a null
     * model gives false.
     */
    public boolean canCheckinRedPacket() {
        if (homeSettingModel != null) {
            return homeSettingModel.getCheckinCountdown() == 0 && homeSettingModel.getCheckinRemain() > 0;
        }
        return false;
    }
}
