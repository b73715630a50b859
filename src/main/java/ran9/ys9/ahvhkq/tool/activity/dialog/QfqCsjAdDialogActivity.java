/*
 * Activity that hosts a banner ad whose slot is described by launch extras. On first launch,
 * onCreate takes the interaction type, ad code, action id and task id from the Intent; after
 * recreation it takes them from the saved state. loadAd then builds a QfqAdSlot from these values
 * and asks the SDK's factory for a banner loader. The activity closes itself when no loader can be
 * made, when the ad is dismissed, or when it reports an error. onSaveInstanceState writes the same
 * four keys that onCreate restores.
 */
package ran9.ys9.ahvhkq.tool.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import qfq.sdk.app.R;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

import app.ad.api.AdSdk;
import app.ad.api.BannerAdLoader;

//广告弹窗界面
public class QfqCsjAdDialogActivity extends Activity {

    /**
     * Defaults to 1 when the launch Intent has no "type" extra; after recreation it comes from the
     * saved state instead.
     */
    public int interactionType; // 交互类型
    public String code; // 广告代码
    public String actionId;
    public String taskId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        fixedWeight();
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the values come from
        // onSaveInstanceState rather than the Intent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            fixedRatio(false, 0.89676875F);
            interactionType = intent.getIntExtra("type", 1);
            code = intent.getStringExtra("code");
            actionId = intent.getStringExtra("actionId");
            taskId = intent.getStringExtra("taskId");
            fixedRatio(false, 0.3604604F);
        } else {
            // getInt returns 0 when the key is missing, unlike the Intent path's default of 1.
            interactionType = savedInstanceState.getInt("type");
            code = savedInstanceState.getString("code");
            actionId = savedInstanceState.getString("actionId");
            fixedRatio(true, 0.11786419F);
            taskId = savedInstanceState.getString("taskId");
        }

        // The ad is requested again on every creation, including after recreation, because the
        // loader lives only inside loadAd.
        loadAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must stay in step with the restore branch of onCreate.
        outState.putInt("type", interactionType);
        fixedRatio(false, 0.61582524F);
        outState.putString("code", code);
        outState.putString("actionId", actionId);
        outState.putString("taskId", taskId);
        super.onSaveInstanceState(outState);
        fixedWeight();
    }

    public final void loadAd() {
        fixedWeight();
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode(this.code)
                .interactionType(interactionType)
                .actionId(actionId)
                .taskId(taskId).build();
        fixedWeight();
        // Without a loader there is nothing to show, so the activity finishes at once.
        BannerAdLoader bannerAdLoader = AdSdk.getAdFactory().createBannerAd(slot, this);
        if (bannerAdLoader == null) {
            fixedWeight();
            this.finish();
            return;
        }
        fixedWeight();
        // A null container is passed, so where the banner appears is left to the loader. Only
        // dismissal and errors end the activity; show and click need no action.
        bannerAdLoader.load(null, new BannerAdLoader.BannerAdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onDismiss() {
                finish();
                noOp();
            }

            @Override
            public void onError(int action, String message) {
                finish();
                noOp();
            }

            public static void noOp() {
            }

        });
        fixedRatio(true, 0.6655013F);
    }

    public static double fixedRatio(boolean flag, float value) {
        return 0.9531084520669321;
    }

    public static float fixedWeight() {
        return 0.44030267F;
    }
}
