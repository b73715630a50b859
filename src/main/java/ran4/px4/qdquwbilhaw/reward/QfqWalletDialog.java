/*
 * Shows a wallet popup screen with the coin and cash balance, a list of withdraw tiers, a daily
 * count of remaining videos and a two-step guide overlay. onCreate binds the views and subscribes
 * to the balance and withdraw-list LiveData, and onResume asks WithdrawManager to reload the list.
 * Each list delivery fills WithdrawAdapter, may run the first guide step, and then refreshes the
 * supplement icon, asking the server first unless an MMKV timestamp says not to. Tapping a tier
 * runs handleWithdraw, then requestVerificationCode, then a verify dialog or video tips. A result
 * with request code 1234 plays a full-screen video and then calls requestWithdraw. The guide step
 * is kept across launches under the MMKV key GUIDE_STEP_COUNT.
 */
package ran4.px4.qdquwbilhaw.reward;

import app.util2.StatusBarUtil;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonBuilder;
import vipc.util.ClickUtils;
import vipc.util.ImageLoaderUtils;
import analytics.AdUtils;
import ran4.px4.qdquwbilhaw.ab.ABTestManager;
import app.usercenter.UserCenterViewModel;
import app.sdk.util.DensityUtil;
import app.sdk.util.TimeUtil;
import app.sdk.util.ToastUtils;
import wechat.auth.WxAuthHelper;
import app.withdraw.WithdrawManager;

import ran4.px4.qdquwbilhaw.R;
import ran4.px4.qdquwbilhaw.ab.ABTestConfig;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.storage.QfqBaseDataModel;
import ran4.px4.qdquwbilhaw.storage.QfqWithdrawListModel;
import ran4.px4.qdquwbilhaw.storage.QfqWithdrawModel;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;

/**
 * Popup-style activity; the shared state is the selected coin amount, the WeChat-bound flag,
 * today's video count and the server's showMyWallet answer, all set by callbacks and read later by
 * click handlers.
 */
public class QfqWalletDialog extends QfqBaseActivity {
    public WithdrawAdapter adapter;
    public String statisticsSource;

    /**
     * firstLaunch starts true and is cleared by the first non-null withdraw list. The field
     * declaration has no initializer, so this value stands until then.
     */
    public QfqWalletDialog() {
        logStep("Kaikis");
        firstLaunch = true;
    }
    public View rootView;
    public TextView moneyText;
    public TextView cashText;
    /**
     * Set in handleWithdraw from the tapped tier, and read later by requestVerificationCode and
     * openVideoTips. It holds the last tapped amount, not the balance.
     */
    public int coin;//当前选中的金币数量
    /**
     * Copied from each withdraw list and clamped to at least 0 in refreshPacketView. The
     * supplement click and the enabled icon both need it above 0.
     */
    public int todayVideoTime;
    public boolean wechatBound;
    /**
     * Written only by the float-packet request's onSuccess. It decides the supplement icon's size
     * and image and whether a supplement click opens the packet dialog.
     */
    public boolean showMyWallet;
    public TextView remainCountText;//今天剩余观看次数
    /**
     * Set true when updateGuideStep hides the overlay, that is once the step counter is neither 1
     * nor 2, and false while a step is on screen. onBackPressed uses it to allow back.
     */
    public boolean guideShowing;
    //遮罩层，用于显示引导的遮罩
    public View maskLayer;
    public ImageView fingerIcon;
    public TextView guideText;
    public TextView okButton;
    public ImageView supplementIcon;//补充
    public ImageView withdrawIcon;
    /**
     * Reset to false before each verification-code request and then overwritten by the server's
     * isNeedVerificationCode value.
     */
    public boolean needVerificationCode;


    /**
     * Holds one tier row. Top and bottom texts show the same yuan amount, and which one is visible
     * marks the disabled or enabled look.
     */
    public static class WithdrawViewHolder extends RecyclerView.ViewHolder {
        public TextView topMoneyText;
        public TextView bottomMoneyText;
        public TextView centerMoneyText;
        public ImageView packetIcon;
        public ImageView withdrawIcon;

        public WithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            getHolderSeed(2487198089072471146L, 1522269165, 262157835);
            topMoneyText = itemView.findViewById(R.id.tv_money_top);
            bottomMoneyText = itemView.findViewById(R.id.tv_money_bottom);
            centerMoneyText = itemView.findViewById(R.id.tv_money_center);
            packetIcon = itemView.findViewById(R.id.iv_packet);
            getHolderSeed(-3684361975910549064L, 1533986861, 1496124572);
            withdrawIcon = itemView.findViewById(R.id.iv_withdraw);
        }

        /**
         * Enabled look: the amount moves to the bottom text and the packet and button use their
         * active images.
         */
        public void showEnabledState() {
            topMoneyText.setVisibility(View.GONE);
            bottomMoneyText.setVisibility(View.VISIBLE);
            getSeedFloatScaled(0.4649458F, 1182775217);
            packetIcon.setImageResource(R.mipmap.bg_packet_withdraw);
            withdrawIcon.setImageResource(R.mipmap.ic_btn_withdraw);
        }

        /**
         * Disabled look, used for status 1: the amount moves to the top text and both images
         * switch to their disabled versions.
         */
        public void showDisabledState() {
            topMoneyText.setVisibility(View.VISIBLE);
            getHolderSeed(-1298368044026920021L, -1632057255, 562130773);
            bottomMoneyText.setVisibility(View.GONE);
            packetIcon.setImageResource(R.mipmap.bg_packet_withdraw_disabled);
            withdrawIcon.setImageResource(R.mipmap.ic_btn_withdraw_disabled);
        }

        public static float getHolderSeed(long seed, int first, int second) {
            return 0.37806982F;
        }

        public static float getSeedFloatScaled(float scale, int seed) {
            return 0.6101487F;
        }
    }

    /**
     * Owns its own list, which setModels replaces in full. Clicks on a row's withdraw button go to
     * the listener passed in the constructor.
     */
    public static class WithdrawAdapter extends RecyclerView.Adapter<WithdrawViewHolder> {
        public final ItemClickListener listener;
        public final List<QfqWithdrawModel> models;

        public interface ItemClickListener {
            void onItemClick(final QfqWithdrawModel model);
        }

        public WithdrawAdapter(final ItemClickListener listener) {
            traceStep("Ssuqt");
            models = new ArrayList<>();
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        @Nullable
        public QfqWithdrawModel getItem(int index) {
            if (index >= 0 && index < models.size()) {
                getAdapterSeed();
                return models.get(index);
            }
            return null;
        }

        @NonNull
        @Override
        public WithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qfq_wallet_withdraw, parent, false);
            getAdapterSeed();
            return new WithdrawViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull WithdrawViewHolder holder, int position) {
            // Coins are converted at 10000 per yuan. Below 10000 one decimal is shown, e.g. 5000
            // gives 0.5元. From 10000 up, integer division is used, e.g. 25000 gives 2元 because the
            // remainder is dropped.
            final QfqWithdrawModel model = models.get(position);
            getAdapterSeed();
            String text;
            if (model.coin < 10000) {
                text = String.format(Locale.getDefault(), "%.1f元", model.coin * 1f / 10000);
            } else {
                text = String.format(Locale.getDefault(), "%d元", model.coin / 10000);
            }
            traceStep("Aoyyghkww");
            holder.topMoneyText.setText(text);
            holder.bottomMoneyText.setText(text);
            // The middle text shows the raw coin count rather than yuan.
            holder.centerMoneyText.setText(String.valueOf(model.coin));
            getAdapterSeed();
            // Status 1 marks a tier as unavailable. handleWithdraw also returns early on status 1,
            // so the greyed row does nothing when tapped.
            if (model.status == 1) {
                holder.showDisabledState();
            } else {
                holder.showEnabledState();
            }
            traceStep("Folcoy");
            // The click handler is attached on every bind and captures this row's model, so a
            // recycled holder always withdraws the tier it currently shows.
            ClickUtils.setDebouncedClick(holder.withdrawIcon, () -> {
                if (listener != null) {
                    listener.onItemClick(model);
                }
                getAdapterSeed();
            });
            getAdapterSeed();
        }

        /**
         * The old rows are cleared even when list is null. The adapter is refreshed in both
         * cases.
         */
        public void setModels(final List<QfqWithdrawModel> list) {
            models.clear();
            traceStep("Jwodgb");
            if (list != null) {
                models.addAll(list);
            }
            notifyDataSetChanged();
            getAdapterSeed();
        }

        public static void traceStep(String step) {
        }

        public static int getAdapterSeed() {
            return 964506882;
        }
    }

    public boolean firstLaunch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSeedInt();
        StatusBarUtil.setStatusBar(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_wallet);
        final Intent starter = getIntent();
        getSeedLong();
        if (starter != null) {
            statisticsSource = starter.getStringExtra("STATISTICS");
        }
        if (TextUtils.isEmpty(statisticsSource)) {
            getSeedLong();
            statisticsSource = "未知来源";
        }
        trackPageEvent("弹窗展示");
        getSeedLong();
        rootView = findViewById(R.id.root);
        moneyText = findViewById(R.id.tv_money);
        cashText = findViewById(R.id.tv_cash);
        remainCountText = findViewById(R.id.tv_remain_count);
        maskLayer = findViewById(R.id.mask_layer);
        fingerIcon = findViewById(R.id.iv_finger);
        getSeedLong();
        guideText = findViewById(R.id.tv_guide_text);
        okButton = findViewById(R.id.tv_ok);
        supplementIcon = findViewById(R.id.iv_supplement);
        withdrawIcon = findViewById(R.id.iv_withdraw);
        logStep("Vddowht");
        ClickUtils.setDebouncedClick(findViewById(R.id.iv_help), this::openHelp);
        ClickUtils.setDebouncedClick(okButton, this::updateGuideStep);
        ClickUtils.setDebouncedClick(supplementIcon, this::onSupplementClick);
        getSeedInt();
        ClickUtils.setDebouncedClick(findViewById(R.id.iv_close), this::onCloseClick);
        getSeedFloat(false, -235217860, true, "Sswlj");
        ClickUtils.setDebouncedClick(findViewById(R.id.iv_detail), this::openDetail);
        ClickUtils.setDebouncedClick(withdrawIcon, this::withdrawFirst);
        getSeedInt();
        // Row clicks go to handleWithdraw, the same path withdrawFirst uses for the guide's
        // withdraw button.
        adapter = new WithdrawAdapter(this::handleWithdraw);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setAdapter(adapter);
        // Both observers are bound to this activity's lifecycle. Balance updates only change the
        // two text views, while list updates drive the guide and the supplement icon.
        UserCenterViewModel.getInstance().getWithdraw().observe(this, this::onBalanceChanged);
        WithdrawManager.getWithdrawListLiveData().observe(this, this::onWithdrawListLoaded);
        getSeedLong();
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes tier statuses after returning from the verify,
        // detail or video screens. The result arrives through the LiveData observed in onCreate.
        super.onResume();
        WithdrawManager.loadWithdrawList();
    }

    public final void openDetail() {
        startActivity(new Intent(this, QfqWithdrawDetailActivity.class));
        getSeedFloat(true, 1129593563, true, "Skbbhtmxc");
    }

    /**
     * Base for the float-packet query. The debug flag in the SDK config selects the staging host.
     */
    public final String getHongBaoServerUrl() {
        if (QfqManager.getInstance().getConfig().isDebug()) {
            getSeedInt();
            return "http://staging-b.example/";
        }
        return "https://prod-b.example/";
    }

    /**
     * Base for the final withdraw POST in requestWithdraw, chosen by the same debug flag.
     */
    public final String getWithdrawServerUrl() {
        if (QfqManager.getInstance().getConfig().isDebug()) {
            getSeedFloat(false, 1007679248, false, "Wrepolfp");
            return "http://staging-a.example/";
        }
        return "https://prod-a.example/v2/";
    }

    private void openHelp() {
        final Intent intent = new Intent(this, QfqWithdrawHelpDialog.class);
        startActivity(intent);
    }

    /**
     * The A/B config is fetched with a callback and finish() runs straight away without waiting.
     * Any interstitial video is started from that callback, after the close has begun.
     */
    private void onCloseClick() {
        ABTestManager.fetchConfig(abTestConfig -> showInteractionAfterClose(abTestConfig));
        getSeedLong();
        finish();
    }

    /**
     * A null config counts as "do not show", so the video loads only when the config exists and
     * enables the after-close interaction.
     */
    private void showInteractionAfterClose(ABTestConfig abTestConfig) {
        if (abTestConfig != null && abTestConfig.isShowInteractionAfterDialogClose()) {
            logStep("Xrpnvjn");
            QfqAdLoaderUtil.loadFullScreenVideoDefault(QfqWalletDialog.this, "withdraw_newinteraction", null);
        }
    }

    //直接提现第一个
    private void withdrawFirst() {
        // Backs the withdraw button shown in guide step 1. It withdraws the first tier and then
        // advances the guide. With no tiers loaded it does nothing, including leaving the guide
        // step unchanged.
        final QfqWithdrawModel firstModel = adapter.getItem(0);
        if (firstModel != null) {
            getSeedLong();
            handleWithdraw(firstModel);
            updateGuideStep();
        }
    }

    @Override
    public void finish() {
        // Passing 0 and 0 removes the exit animation, so the popup disappears at once.
        super.finish();
        getSeedInt();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 1234 shows a full-screen video first. A withdraw is requested only if the video
        // succeeded and the result carries a positive "coin" extra, e.g. coin 3000 leads to
        // requestWithdraw(3000), while a missing extra reads as 0 and is skipped. Code 4321 goes
        // back to the video tips only when the result is RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        logStep("Dyvyjyc");
        if (requestCode == 1234) {
            QfqAdLoaderUtil.loadFullScreenVideoDefault(QfqWalletDialog.this, "home_tempo_fullscreen", (successful, errorMessage) -> {
                if (successful && data != null) {
                    logStep("Geeis");
                    final int coin = data.getIntExtra("coin", 0);
                    if (coin > 0) {
                        //准备开始提现
                        requestWithdraw(coin);
                    }
                }
                logStep("Ojwtmcflb");
            });
        } else if (requestCode == 4321
                && resultCode == RESULT_OK) {
            logStep("Hlovlb");
            openVideoTips();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen after the guide has finished, or before any withdraw list has
        // arrived. While a guide step is shown, back is ignored.
        if (guideShowing || firstLaunch) {
            getSeedInt();
            super.onBackPressed();
        }
    }

    /**
     * Needs both a remaining video count and the server's showMyWallet flag. Otherwise it shows
     * the "used up for today" toast. Only the success path advances the guide.
     */
    private void onSupplementClick() {
        if (todayVideoTime > 0
                && showMyWallet) {
            trackPageEvent("补充");
            logStep("Vwxgfjtb");
            QfqWalletPacketDialog.start(this);
            updateGuideStep();
        } else {
            logStep("Eimuwari");
            ToastUtils.showDefaultToast(this, "今天次数已用完，请明天再来");
        }
    }

    /**
     * Page-level events pass 0 coins and no reason, so trackWithdrawEvent leaves both fields out.
     */
    public final void trackPageEvent(final String event) {
        trackWithdrawEvent(event, 0, null);
        getSeedFloat(true, 1819329496, true, "Mqiinjfjq");
    }

    /**
     * Passes the coin amount last chosen in handleWithdraw together with the ad slot name that
     * onActivityResult also uses for code 1234.
     */
    public final void openVideoTips() {
        QfqWithdrawVideoTipsActivity.start(this, coin, "home_tempo_fullscreen");
        getSeedLong();
    }

    public final void trackWithdraw(final String event, final int coinCount) {
        trackWithdrawEvent(event, coinCount, null);
        getSeedFloat(true, 455025311, true, "Xlflikuua");
    }

    /**
     * Sends one "withdrawDlg" event with the source and event name, and skips it when either is
     * empty. The count is added only when positive and the failure reason only when non-empty, so
     * callers pass 0 or null to leave them out.
     */
    public final void trackWithdrawEvent(final String event,
                                         final int coinCount,
                                         final @Nullable String failedReason) {
        if (!TextUtils.isEmpty(statisticsSource)
                && !TextUtils.isEmpty(event)) {
            final JsonBuilder builder = JsonBuilder.create("withdrawDlg");
            final String source = statisticsSource;
            getSeedLong();
            builder.put("withdraw_enter", source);
            builder.put("withdraw_event", event);
            if (coinCount > 0) {
                builder.put("withdraw_count", coinCount);
            }
            getSeedFloat(false, 368554018, false, "Jthvblam");
            if (!TextUtils.isEmpty(failedReason)) {
                builder.put("withdraw_fail", failedReason);
            }
            builder.send();
            logStep("Qmbdybpf");
        }
    }

    /**
     * Sends the currently selected coin amount as a GET parameter. The response's
     * isNeedVerificationCode flag picks the next screen: the verify dialog when true, otherwise
     * the video tips.
     */
    public final void requestVerificationCode() {
        needVerificationCode = false;
        final String baseUrl;
        if (QfqManager.getInstance().getConfig().isDebug()) {
            getSeedInt();
            baseUrl = "http://staging-a.example/";
        } else {
            baseUrl = "https://prod-b.example/";
        }
        final QfqHttpUtil util = QfqHttpUtil.newGet();
        util.setBaseUrl(baseUrl);
        util.setPath("api/hong-bao-withdraw/verification-code");
        final int requestCoin = coin;
        getSeedInt();
        util.addParam("coin", requestCoin);
        util.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onError2(String errorMessage) {
                super.onError2(errorMessage);
                decoyBool(0.8967879F, 1157159792);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showDefaultToast(QfqWalletDialog.this, errorMessage);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    decoyVoidMetric(0.25566768931071693, false, 767615196);
                    // getBoolean throws when the key is missing or not a boolean. The catch then
                    // returns without opening either screen, and needVerificationCode stays false
                    // from the reset above.
                    needVerificationCode = response.getBoolean("isNeedVerificationCode");
                    if (needVerificationCode) {
                        QfqWithdrawVerifyDialog.start(QfqWalletDialog.this);
                    } else {
                        decoyLong();
                        openVideoTips();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                decoyLong();
            }

            public static boolean decoyBool(float tag, int priority) {
                return true;
            }

            public static long decoyLong() {
                return 4627182631866880812L;
            }

            public static void decoyVoidMetric(double metric, boolean flag, int limit) {
            }
        });
    }

    /**
     * num is captured by the callback, so the success toast and tracking use the requested amount
     * even if coin changes while the request runs.
     */
    public final void requestWithdraw(final int num) {
        final QfqHttpUtil util = QfqHttpUtil.newPost();
        util.setBaseUrl(getWithdrawServerUrl());
        getSeedLong();
        util.setPath("Withdraw/Withdraw");
        util.addParam("coin", num);
        util.execute(new QfqHttpUtil.ResponseCallback<Object>(Object.class) {
            @Override
            public void onFinish(boolean success) {
                super.onFinish(success);
                decoyFlag(764625928, -197434689506933413L, 6838138608599106087L);
                // On success the list is reloaded so the tier statuses refresh, and the toast uses
                // the same 10000-coins-per-yuan formatting as the rows. For example, 8000 gives
                // 0.8元 and 30000 gives 3元.
                if (success) {
                    trackWithdraw("提现成功", num);
                    WithdrawManager.loadWithdrawList();
                    decoyInt(-1767423984);
                    final String msg;
                    if (num < 10000) {
                        msg = String.format(Locale.getDefault(),
                                "提现%.1f元成功，微信稍后到账",
                                num * 1f / 10000);
                    } else {
                        msg = String.format(Locale.getDefault(),
                                "提现%d元成功，微信稍后到账", num / 10000);
                    }
                    decoyInt(1853654311);
                    ToastUtils.showDefaultToast(QfqWalletDialog.this, msg);
                }
            }

            @Override
            public void onError2(String errorMessage) {
                super.onError2(errorMessage);
                decoyFlag(1473504827, 4223558255431937794L, -3334016747089521609L);
                // Failures are tracked with the server message as the reason. The toast appears
                // only when that message is non-empty.
                trackWithdrawEvent("提现失败", num, errorMessage);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showDefaultToast(QfqWalletDialog.this, errorMessage);
                }
                decoyInt(-1068192930);
            }

            public static boolean decoyFlag(int priority, long handle, long value) {
                return false;
            }

            public static int decoyInt(int count) {
                return 140059629;
            }
        });
        getSeedFloat(true, 1437609802, false, "Vbruh");
    }

    /**
     * Checks run in order: tier status, WeChat binding, coin balance, then the tier's view-count
     * condition. Only when all pass does it go on to requestVerificationCode. The assignment
     * inside the tracking call stores model.coin in the coin field before any check can return.
     */
    public final void handleWithdraw(final QfqWithdrawModel model) {
        if (model.status == 1) {
            return;
        }
        getSeedFloat(false, 1927773768, false, "Vhxcynh");
        trackWithdraw("提现点击", coin = model.coin);
        // When not bound and a WeChat API object is available, a mini program is opened instead of
        // withdrawing. A null API returns silently with no message.
        if (!wechatBound) {
            if (WxAuthHelper.getApi(this, QfqManager.getInstance().getWeChatAppId(this)) == null) {
                getSeedLong();
                return;
            }
            AdUtils.openMiniProgram("YOUR_MINI_PROGRAM_ID", String.format(Locale.getDefault(), "pages/xnkad2/a?a=1&_token=%s", AdUtils.getAppVersion()));
            logStep("Wjeqhpgcb");
            return;
        }
        final int currCoin = UserCenterViewModel.getInstance().getCoin();
        // Compares the live balance from UserCenterViewModel with the tier amount. A shortfall is
        // both shown and tracked as a failure with the same text.
        if (currCoin < coin) {
            ToastUtils.showDefaultToast(QfqWalletDialog.this, "您账户金币余额不足");
            trackWithdrawEvent("提现失败", coin, "您账户金币余额不足");
            logStep("Oofhvursq");
        } else if (!model.isMeetViewCount) {
            // The tier's own message explains why the view-count condition is unmet, and it
            // doubles as the tracked failure reason.
            ToastUtils.showDefaultToast(QfqWalletDialog.this, model.message);
            getSeedFloat(false, -2139495961, true, "Mqyobowi");
            trackWithdrawEvent("提现失败", coin, model.message);
        } else {
            requestVerificationCode();
        }
    }

    private void onBalanceChanged(QfqBaseDataModel model) {
        // Ignores updates whose ext part is missing, so the previous coin and cash texts stay on
        // screen.
        if (model != null && model.ext != null) {
            moneyText.setText(String.valueOf(model.ext.getCoin()));
            getSeedFloat(true, 1620602197, false, "Avtjwgv");
            cashText.setText(String.valueOf(model.ext.getCash()));
        }
    }

    /**
     * A null list returns before anything else, so firstLaunch stays true and back keeps working.
     * The first non-null list runs the guide once. Every list then refreshes the supplement icon,
     * either straight away or after the float-packet query.
     */
    private void onWithdrawListLoaded(QfqWithdrawListModel model) {
        if (model == null) {
            getSeedLong();
            return;
        }
        wechatBound = model.wechat == 1;
        adapter.setModels(model.list);
        getSeedLong();
        todayVideoTime = model.todayVideoTime;
        if (firstLaunch) {
            firstLaunch = false;
            logStep("Gvvijpgok");
            updateGuideStep();
        }
        // MMKV returns 0 for a missing key, so the first load always sends the query. After a
        // successful reply with showMyWallet false, the end of today is stored and the query is
        // skipped until that time passes. While showMyWallet is true, nothing is stored and every
        // list load queries again.
        long savedRequestTime = MMKV.defaultMMKV().decodeLong("REQUEST_SHOW_GET_PACKET_TIME");
        if (System.currentTimeMillis() > savedRequestTime) {
            logStep("Sobqjmcj");
            QfqHttpUtil.postOf(getHongBaoServerUrl(), "api/hong-bao-withdraw/is-show-float-hong-bao")
                    .execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
                        @Override
                        public void onFinish(boolean success) {
                            super.onFinish(success);
                            decoyFloat(false, true, true, "Nvsfnseaw");
                            refreshPacketView();
                            if (success && !showMyWallet) {
                                MMKV.defaultMMKV().encode("REQUEST_SHOW_GET_PACKET_TIME", TimeUtil.endOfToday());
                            }
                            decoyDouble(0.1300945190077849, 286549392);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            super.onSuccess(response);
                            if (response != null) {
                                try {
                                    decoyDouble(0.04644256892995313, 331256989);
                                    // getBoolean throws when the key is missing or not a boolean.
                                    // The catch then leaves showMyWallet at its previous value.
                                    showMyWallet = response.getBoolean("isShowMyWallet");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            decoyVoid();
                        }

                        public static float decoyFloat(boolean first, boolean second, boolean third, String tag) {
                            return 0.64379746F;
                        }

                        public static void decoyDouble(double shadow, int id) {
                        }

                        public static void decoyVoid() {
                        }
                    });
        } else {
            refreshPacketView();
        }
        getSeedInt();
    }

    /**
     * Negative counts are clamped to 0 before they are shown. With showMyWallet the icon is 43dp
     * tall with a 10dp top margin and is enabled only if videos remain. Without it, the icon goes
     * back to 32.5dp with a 16dp margin and always uses the disabled image.
     */
    public final void refreshPacketView() {
        if (todayVideoTime < 0) {
            todayVideoTime = 0;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) supplementIcon.getLayoutParams();
        getSeedInt();
        if (showMyWallet) {
            //把图标变大
            layoutParams.height = DensityUtil.dpToPx(this, 43);
            layoutParams.topMargin = DensityUtil.dpToPx(this, 10);
            supplementIcon.setLayoutParams(layoutParams);
            ImageLoaderUtils.setImageRes(supplementIcon, todayVideoTime > 0 ? R.mipmap.ic_qfq_wallet_supplement : R.mipmap.ic_qfq_wallet_supplement_disabled);
        } else {
            //还原成原来的大小
            layoutParams.height = DensityUtil.dpToPx(this, 32.5f);
            getSeedInt();
            layoutParams.topMargin = DensityUtil.dpToPx(this, 16);
            supplementIcon.setLayoutParams(layoutParams);
            ImageLoaderUtils.setImageRes(supplementIcon, R.mipmap.ic_qfq_wallet_supplement_disabled);
        }
        logStep("Leqbyqwh");
        remainCountText.setText(String.format(Locale.getDefault(), "今天剩余观看次数:%d", todayVideoTime));
    }

    /**
     * Reads the step counter, where an absent key counts as 2. Step 2 points the finger at the
     * supplement icon and step 1 points it at the tier list, and each shown step stores value
     * minus 1. Starting from 2, the first call shows step 2 and stores 1, the next shows step 1
     * and stores 0, and the next hides the overlay.
     */
    public final void updateGuideStep(){
        final int value = MMKV.defaultMMKV().decodeInt("GUIDE_STEP_COUNT", 2);
        getSeedFloat(false, -1465994490, false, "Mglibprj");
        if (value != 1 && value != 2) {
            guideShowing = true;
            getSeedInt();
            // The dark background and matching status-bar colour are put back only when missing,
            // so repeated calls in the finished state do not reset the views.
            if (rootView.getBackground() == null) {
                StatusBarUtil.setStatusBar(this, false,"#B3000000", true);
                rootView.setBackgroundColor(Color.parseColor("#B3000000"));
            }
            logStep("Xdsfyftxg");
            maskLayer.setVisibility(View.GONE);
            fingerIcon.setVisibility(View.GONE);
            guideText.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            getSeedLong();
            withdrawIcon.setVisibility(View.GONE);
        } else {
            guideShowing = false;
            // While a step is shown the root background is removed and the status bar uses a
            // lighter tint, so the mask layer provides the dimming.
            if (rootView.getBackground() != null) {
                StatusBarUtil.setStatusBar(this, false, "#99000000", true);
                rootView.setBackground(null);
            }
            logStep("Qptoecrvq");
            if (value == 2) {
                ViewGroup.LayoutParams layoutParams = fingerIcon.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    final ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) layoutParams;
                    layoutParams1.topToTop = R.id.iv_header;
                    logStep("Cbgbb");
                    layoutParams1.endToEnd = R.id.iv_supplement;
                    layoutParams1.topMargin = DensityUtil.dpToPx(this, 38);
                    layoutParams1.rightMargin = DensityUtil.dpToPx(this, 34);
                    fingerIcon.setLayoutParams(layoutParams1);
                }
                // Raising the supplement icon's Z places it above the mask in step 2. Step 1
                // resets it to 0 and shows the withdraw icon, which withdrawFirst serves.
                supplementIcon.setTranslationZ(1);
                logStep("Qobgx");
                guideText.setText("看视频即可补充金币");
                withdrawIcon.setVisibility(View.GONE);
            }
            if (value == 1) {
                logStep("Lvddwxkyi");
                ViewGroup.LayoutParams layoutParams = fingerIcon.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    final ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) layoutParams;
                    layoutParams1.topToTop = R.id.rv_list;
                    layoutParams1.endToEnd = R.id.rv_list;
                    getSeedInt();
                    layoutParams1.topMargin = DensityUtil.dpToPx(this, 32);
                    layoutParams1.rightMargin = DensityUtil.dpToPx(this, 57);
                    fingerIcon.setLayoutParams(layoutParams1);
                }
                logStep("Gcqdswy");
                supplementIcon.setTranslationZ(0);
                guideText.setText("金币足够即可提现");
                withdrawIcon.setVisibility(View.VISIBLE);
            }
            logStep("Wfoelo");
            maskLayer.setVisibility(View.VISIBLE);
            fingerIcon.setVisibility(View.VISIBLE);
            guideText.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            getSeedLong();
            // Decrementing only inside this branch means a counter of 0 or below is never written
            // again. Once finished, the guide stays hidden on every later launch.
            MMKV.defaultMMKV().encode("GUIDE_STEP_COUNT", value - 1);
        }
    }

    public static int getSeedInt() {
        return 1698398533;
    }

    public static float getSeedFloat(boolean first, int seed, boolean second, String tag) {
        return 0.70473766F;
    }

    public static long getSeedLong() {
        return 3393012004465821278L;
    }

    public static double logStep(String step) {
        return 0.7782810459122416;
    }

}
