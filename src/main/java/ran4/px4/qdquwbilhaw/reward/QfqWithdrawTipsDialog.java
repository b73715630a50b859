/*
 * Tip screen shown when withdrawal progress is full. It is launched with a coin amount and logs a
 * display event with that amount. The close icon finishes it. The action icon logs a click event,
 * finishes and opens the wallet dialog. finish is overridden so the screen also leaves without an
 * animation.
 */
package ran4.px4.qdquwbilhaw.reward;

import app.util2.StatusBarUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.wallet.core.R;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;

import app.json.JsonBuilder;


import vipc.util.ClickUtils;

import app.withdraw.WithdrawManager;

/**
 * 提现提示弹窗
 */
public class QfqWithdrawTipsDialog extends QfqBaseActivity {

    /**
     * Filled from the "coin" extra and stays 0 if the extra is absent.
     */
    public int coin;

    @Override
    public void finish() {
        super.finish();
       // Passing 0,0 after finish removes the exit transition, to match the NO_ANIMATION flag used
       // at launch.
       overridePendingTransition(0, 0);
    }

    public static void startWithCoin(Context context, int coin) {
        // A null context makes this return without launching anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QfqWithdrawTipsDialog.class);
        intent.putExtra("coin", coin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this,false,"#B3000000",true);
        setContentView(R.layout.activity_withdraw_tips);
        Intent intent = getIntent();
        if (intent != null) {
            // The current field value, 0 by default, is the fallback when the extra is missing.
            coin = intent.getIntExtra("coin", coin);
        }
        JsonBuilder builder = JsonBuilder.create("temPo");
        builder.put("tempo_event", "满进度弹窗展示");
        builder.put("withdraw_count", coin);
        builder.put("percent_display", "100");
        builder.send();

        // Debounced clicks keep rapid taps from firing finish or the submit event more than once.
        ClickUtils.setDebouncedClick(findViewById(R.id.iv_close), () -> {
            finish();
        });
        ClickUtils.setDebouncedClick(findViewById(R.id.iv_action), () -> {
            submitTipsEvent();
        });
    }

    private void submitTipsEvent() {
        JsonBuilder builder = JsonBuilder.create("temPo");
        builder.put("tempo_event", "马上提现点击");
        builder.put("withdraw_count", coin);
        builder.put("percent_display", "100");
        builder.send();
        // The activity finishes before the wallet dialog opens, and this activity is still passed
        // as its context.
        finish();
        WithdrawManager.showWalletDialog(this, "马上提现");
    }

}
