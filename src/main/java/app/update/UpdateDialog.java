/*
 * Shows a non-cancelable update prompt filled from the update info model, and confirming starts
 * the download service with the APK URL. When the model marks the update as mandatory, the cancel
 * button is hidden and the dialog stays open with download progress text; otherwise it closes and
 * a toast is shown. The downloading flag persists across taps in the click handler, so the service
 * is not started twice.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import main.common.base.R;
import ran4.px4.qdquwbilhaw.service.QfqUpdateService;

import ran9.ys9.ahvhkq.tool.inner.entities.QfqUpdateInfoModel;

import app.sdk.util.ToastUtils;

public class UpdateDialog  extends Dialog {

    public Context context;
    public QfqUpdateInfoModel updateInfo;
    /**
     * Set only after the service start succeeds, so a failed start lets the user tap again.
     */
    public boolean downloading = false;

    public UpdateDialog(Context context, QfqUpdateInfoModel updateInfo) {
        super(context, R.style.QfqDialogTranslucentTheme);
        setCancelable(false);
        this.context = context;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_dialog_update);

        // A must value of 1 means forced; any other value lets the user dismiss the dialog.
        final boolean isForceUpdate = updateInfo.getMust() == 1;
        TextView titleView = findViewById(R.id.titleTv);
        TextView messageView = findViewById(R.id.messageTv);
        final Button confirmButton = findViewById(R.id.positiveButton);
        View cancelBtn = findViewById(R.id.negativeButton);
        if (isForceUpdate) {
            cancelBtn.setVisibility(View.GONE);
        }

        titleView.setText("检测到新版本");
        messageView.setText(updateInfo.getContent());

        confirmButton.setText("立即升级");
        confirmButton.setOnClickListener(v -> {
            if(!isForceUpdate) dismiss();

            // In forced mode the dialog stays visible, so repeated taps stop here instead of
            // starting another download.
            if(downloading) return;

            try {
                Intent serviceIntent = new Intent(context, QfqUpdateService.class);
                serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                serviceIntent.putExtra("appurl", updateInfo.getApk());
                context.startService(serviceIntent);
                if (isForceUpdate) {
                    confirmButton.setText("正在下载更新...");
                    confirmButton.setBackgroundResource(R.drawable.qfq_btn_app_upgrade_dark);
                } else {
                    ToastUtils.showBottomToast(getContext(), "正在下载...");
                }
                downloading = true;
            } catch (Exception e) {
                Log.e("iws", e.getMessage());
            }
        });

        cancelBtn.setOnClickListener(v -> {
            if(!isForceUpdate) {
                dismiss();
            } else {
                Intent intent = new Intent("EXIT_APP");
                getContext().sendBroadcast(intent);
            }
        });
    }
}
