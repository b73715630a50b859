/*
 * A static help screen: it sets a dark semi-transparent status bar, shows the help layout and
 * finishes when the close icon is tapped.
 */
package ran4.px4.qdquwbilhaw.reward;

import app.util2.StatusBarUtil;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.wallet.core.R;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;


/**
 * 提现帮助弹窗
 */
public class QfqWithdrawHelpDialog extends QfqBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       StatusBarUtil.setStatusBar(this,false,"#B3000000",true);
        setContentView(R.layout.activity_qfq_withdraw_help);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

}
