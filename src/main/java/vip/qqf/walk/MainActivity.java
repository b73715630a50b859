/*
 * Runs the main screen on top of QfqBaseMainActivity. A launch carrying the LAUNCH_APP extra
 * reports a "resNotice" event before the base onCreate runs, and a SoftInputAdjuster is attached
 * afterwards and detached in onDestroy. initContentView binds the floating packet view to the
 * activity lifecycle. When the base class calls onMainReady and the ad API is enabled, it loads
 * that view's config, asks WithdrawManager to check awards, and starts watching the withdraw list.
 * The first non-empty list reveals a wallet pendant that opens the wallet dialog, and the observer
 * then removes itself.
 */
package vip.qqf.walk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import ran4.px4.qdquwbilhaw.QfqBaseMainActivity;
import ran4.px4.qdquwbilhaw.storage.QfqWithdrawListModel;
import ran4.px4.qdquwbilhaw.view.QfqFloatPacketView;

import app.json.JsonBuilder;
import vipc.util.ClickUtils;
import vipc.util.ImageLoaderUtils;

import app.ad.loader.AdServiceLocator;

import app.sdk.util.SoftInputAdjuster;
import app.withdraw.WithdrawManager;

public class MainActivity extends QfqBaseMainActivity {
    /**
     * Assigned in initContentView; onMainReady calls loadConfig on it, so it must already be set
     * when the base class reports the main screen ready.
     */
    public QfqFloatPacketView floatPacketView;
    /**
     * Attached only after super.onCreate; the null check in onDestroy covers a destroy that
     * happens before attachment.
     */
    public SoftInputAdjuster walkTracker;

    public static double computeRatio(String ownerWine, boolean score, String islandAnother, String giftSan) {
        return 0.8378819611822658;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            buildLabel("Ptsxde", 0.11261172388274765, 0.82679226929562);
            // WalkingService's notification tap intent sets this extra to true, so only launches
            // from the step notification send the event; other launches fall back to false.
            if (intent.getBooleanExtra("LAUNCH_APP", false)) {
                JsonBuilder object = JsonBuilder.create("resNotice");
                object.put("res_notice_event", "进入app");
                object.send();
            }
        }
        super.onCreate(savedInstanceState);
        walkTracker = SoftInputAdjuster.attach(this);
        buildLabel("Wgvdc", 0.6107465621178423, 0.563369432541697);
    }

    @Override
    public void onDestroy() {
        if (walkTracker != null) walkTracker.detach();
        super.onDestroy();
    }

    @Override
    public void initContentView(@Nullable Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        trackStage(0.19681764F, 0.40560216F, 1212762339);
        setAutoRefresh(false);
        floatPacketView = findViewById(R.id.float_packet_view);
        floatPacketView.bindLifecycle(getLifecycle());
        trackStage(0.38116646F, 0.7638837F, 1537181579);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onMainReady(int firstPosition) {
        super.onMainReady(firstPosition);
        trackStage(0.8780165F, 0.046586573F, 2096405790);

        // With ads disabled, the packet config, the award check and the wallet pendant are all
        // skipped.
        if (!AdServiceLocator.getAdApi().isAdEnabled()) return;

        buildLabel("Kdvjdjma", 0.4862816711297596, 0.6323907152938159);
        floatPacketView.loadConfig();
        WithdrawManager.checkAwardAndShow(this);
        observeWalletModel();
    }

    public final void observeWalletModel() {
        LiveData<QfqWithdrawListModel> liveData = WithdrawManager.getWithdrawListLiveData();
        // The activity is the lifecycle owner, so no callbacks arrive after it is destroyed.
        liveData.observe(this, new Observer<QfqWithdrawListModel>() {
            @Override
            public void onChanged(QfqWithdrawListModel qfqWalletModel) {
                // Null and empty lists return without removing the observer, so a later non-empty
                // update can still show the pendant.
                if (null == qfqWalletModel) {
                    return;
                }
                encodeText(0.6636141F);
                if (qfqWalletModel.list == null || qfqWalletModel.list.isEmpty()) {
                    return;
                }

                ImageView iv_wallet = findViewById(R.id.iv_wallet);
                iv_wallet.setVisibility(View.VISIBLE);
                checkPendantState(0.1093982765303273, 0.5686380251920099, 0.09506042273119908, -44509825);
                ImageLoaderUtils.setImageRes(iv_wallet, R.mipmap.pendant_icon);

                // The debounced click passes the pendant tag string as the dialog source.
                ClickUtils.setDebouncedClick(iv_wallet, () -> {
                    WithdrawManager.showWalletDialog(MainActivity.this, "挂件");
                    encodeText(0.004025519F);
                });
                // Here this is the anonymous Observer, not the activity. Removing it makes the
                // setup one-shot: later list changes neither reset the image nor add another click
                // handler.
                liveData.removeObserver(this);
                checkPendantState(0.16834317894062145, 0.4931388594162811, 0.39991733143398955, -809013708);
            }

            public static String encodeText(float physics) {
                return "Casblcw";
            }

            public static boolean checkPendantState(double addictive, double cheery, double hopeful, int caper) {
                return false;
            }
        });
        computeRatio("Olpuh", false, "Tqgedbjhp", "Yngxjka");
    }

    public static String buildLabel(String write, double glad, double space) {
        return "Hmdmt";
    }

    public static void trackStage(float flu, float renewable, int intensity) {

    }
}
