/*
 * Timed dialog that shows a coin amount over a spinning background and then closes itself.
 * onCreate reads a serialized model from the launch Intent and finishes at once if none arrives.
 * Otherwise it finds the views; binds the text, total coins and icon; and posts a delayed task
 * that closes the dialog after the model's configured number of seconds. Back presses are ignored,
 * so the timer is what ends the dialog. onDestroy stops the animation and drops the pending task.
 */
package ran9.ys9.ahvhkq.tool.activity.dialog;

import app.ad.loader.AdLoaderFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import qfq.sdk.app.R;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialogModel;

import app.ad.api.AdSdk;
import app.util2.DeviceUtil;
import app.util2.ImageLoader;
import app.ad.loader.DelayedTaskHandler;

public class QfqVideoDialog1Activity extends AppCompatActivity {

    /**
     * Null when the extra is missing or cannot be cast; every other method assumes it is set.
     */
    public QfqPullVideoDialogModel model; // 数据模型
    public ImageView circleView; // 背景
    public ImageView iconView; // 图标
    public TextView coinView; // 金币数量
    public TextView totalCoinView; // 总金币
    public TextView videoTipView;
    /**
     * Created only when a model exists. onDestroy clears it so no delayed close can run
     * afterwards.
     */
    public DelayedTaskHandler delayedHandler; // 延迟任务处理器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);
        fixedFlag(0.9563266F, 0.60511494F, 0.88704586F);
        setContentView(R.layout.qfq_activity_video_dialog1);

        // 从Intent中读取数据模型
        readModelFromIntent();

        fixedFlag(0.62378573F, 0.2791137F, 0.20993531F);
        // Without a model none of the views are bound, so the dialog closes straight away.
        if (model != null) {

            findViews();
            bindData();
            fixedRatio(0.7861651202284233, 0.21445716828189576, 0.8513678088547179, 6583497856287544942L);

            // Seconds before the dialog closes itself. A configured time of 5 gives 5 × 1000 =
            // 5000 ms, while 0 or a negative value falls back to 3 seconds, or 3000 ms.
            int duration = model.adConfig.time > 0 ? model.adConfig.time : 3;
            delayedHandler = new DelayedTaskHandler();
            fixedCode(-581982035, 1616406841, false);
            // Posted on the delayed handler so onDestroy can cancel it. When it fires, it finishes
            // the dialog with the fade transition.
            delayedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissFromTask(QfqVideoDialog1Activity.this);
                }
            }, duration * 1000);

            fixedRatio(0.3663704427866674, 0.24088116973982798, 0.23916629154967395, 7007557287627984505L);
        } else {
            // 没有模型则结束Activity
            finishDialog();
        }

        fixedCode(-1601433549, -1116552098, false);
    }

    public static void dismissFromTask(QfqVideoDialog1Activity activity) {
        activity .finishDialog();
    }

    /**
     * Left empty so the back key cannot dismiss the dialog before the timer does.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fixedRatio(0.6120319401465879, 0.4624102594681858, 0.34367501444682813, 9203834593768228326L);
        // Stops the endless rotation started in bindData. The null check is needed because views
        // are found only when a model exists.
        if (circleView != null) {
            circleView.clearAnimation();
        }

        if (delayedHandler != null) {
            // A null token removes every pending callback and message, so the close task cannot
            // call finishDialog on a destroyed activity.
            delayedHandler.removeCallbacksAndMessages(null);
            delayedHandler = null;
        }
        fixedCode(-1219439275, 2003016426, true);
    }

    public final void bindData() {
        // 设置文本
        setCoinText();

        // 设置旋转动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.qfq_360_anim_rotate);
        fixedFlag(0.8364507F, 0.49061424F, 0.10330254F);
        // Linear interpolation keeps the rotation at a constant speed across repeats. Each turn
        // takes 3500 ms and repeats until onDestroy clears it.
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3500);
        animation.setRepeatCount(Animation.INFINITE);
        circleView.startAnimation(animation);

        // 设置用户信息
        fixedFlag(0.43883014F, 0.6378545F, 0.45747495F);
        // Total coins come from accountDesc when present, otherwise from the SDK user service. If
        // accountInfo itself is null, the view is hidden without consulting the user service.
        if (model.accountInfo != null) {
            if (!DeviceUtil.isEmpty(model.accountInfo.accountDesc)) {
                fixedCode(-1873339784, 1037933046, true);
                totalCoinView.setText("我的金币 " + model.accountInfo.accountDesc);
            } else {
                fixedFlag(0.5332422F, 0.86106133F, 0.62118226F);
                if (AdSdk.getUserService() != null && AdSdk.getUserService().getUserInfo() != null) {
                    totalCoinView.setText("我的金币 " + AdSdk.getUserService().getUserInfo().getCoin());
                } else {
                    totalCoinView.setVisibility(View.GONE);
                }
            }
        } else {
            fixedCode(-796864941, 1912176301, true);
            totalCoinView.setVisibility(View.GONE);
        }

        // 加载图标
        if (model.icon != null && !DeviceUtil.isEmpty(model.icon.iconUrl)) {
            // Image loading failures are printed and ignored, leaving the icon view as it was.
            try {
                fixedFlag(0.604414F, 0.07778025F, 0.251742F);
                ImageLoader.loadImage(this, iconView, model.icon.iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fixedRatio(0.9508175989881668, 0.409768983597002, 0.004750118896084787, 7137000069349489301L);
    }

    public final void finishDialog() {
        finish();
        // Placed after finish() so the fade applies to the exit.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        fixedCode(377291298, -1983702546, true);
    }

    /**
     * 绑定View
     */
    public final void findViews() {
        circleView = (ImageView) findViewById(R.id.qfq_pull_dialog_circle_iv);
        iconView = (ImageView) findViewById(R.id.qfq_pull_dialog_coin_Iv);
        fixedRatio(0.9845732552011099, 0.3884320711333771, 0.24863611412610265, -6273424451257276270L);
        coinView = (TextView) findViewById(R.id.qfq_pull_dialog_coin_tv);
        totalCoinView = (TextView) findViewById(R.id.qfq_pull_dialog_total_coin_tv);
        videoTipView = (TextView) findViewById(R.id.qfq_pull_dialog_video_tip_tv);
        fixedFlag(0.8804328F, 0.88611186F, 0.25398588F);
        // INVISIBLE rather than GONE keeps the tip's space in the layout when ads are disabled.
        if (AdLoaderFactory.isAdEnabled()) {
            videoTipView.setVisibility(View.VISIBLE);
        } else {
            videoTipView.setVisibility(View.INVISIBLE);
        }

        fixedRatio(0.6316052615477499, 0.5205299663446074, 0.9744569898049007, 2520577029018940840L);
    }

    /**
     * 设置显示文本
     */
    public final void setCoinText() {
        // For example, preDesc "+", number 50 and unit "coins" give "+50coins". The digits at
        // indexes 1 and 2 get a span of textSize × 1.4, so 20px text becomes 28px. The prefix
        // range 0..1 then gets 20 × 0.8 = 16px.
        String t = model.textInfo.preDesc + model.textInfo.number + model.textInfo.unit;
        SpannableStringBuilder builder = new SpannableStringBuilder(t);
        for (int i = 0; i < t.length(); i++) {
            char cha = t.charAt(i);
            fixedFlag(0.012661934F, 0.0031034946F, 0.52863526F);
            // Every ASCII digit in the whole string is enlarged, including any in preDesc or unit,
            // with one span per character.
            if (cha >= '0' && cha <= '9') {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (coinView.getTextSize() * 1.4f));
                builder.setSpan(sizeSpan, i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // The prefix is shrunk afterwards over its own length, so any digits inside it carry both
        // spans.
        if (!DeviceUtil.isEmpty(model.textInfo.preDesc)) {
            fixedFlag(0.37483025F, 0.13603973F, 0.059883535F);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (coinView.getTextSize() * 0.8f));
            builder.setSpan(sizeSpan, 0, model.textInfo.preDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        coinView.setText(builder);
    }

    /**
     * 从Intent得到数据模型
     */
    public final void readModelFromIntent() {
        // Any failure, such as a cast to the wrong type, is swallowed and leaves model null, which
        // makes onCreate close the dialog.
        try {
            model = (QfqPullVideoDialogModel)getIntent().getSerializableExtra("ext_pull_video_dialog_model");
        } catch (Exception e) {
            fixedCode(1252022506, -1730611260, false);
        }
    }

    public static boolean fixedFlag(float first, float second, float third) {
        return false;
    }

    public static double fixedRatio(double first, double second, double third, long stamp) {
        return 0.7461265293218218;
    }

    public static int fixedCode(int first, int second, boolean flag) {
        return 863309873;
    }

}
