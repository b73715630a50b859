/*
 * Shows a bottom-sheet style notice about today's step goal, counting the goal as met once the
 * step count reaches 6000. Creating it resets the NoticeScheduler and reports a "countOtDialog"
 * event marked as shown; tapping the action button reports the same event marked as clicked, asks
 * for an app restart on MainActivity and closes the notice. The dialog container slides up on
 * entry and down on exit, and the activity finishes only when the slide-down ends. dialogContainer
 * and slideAnimation are shared between the two slides and onDestroy. The back key is ignored, so
 * the only ways out are the close button, the action button and tapping the root once the slide-in
 * has finished.
 */
package vip.qqf.walk.ex;

import app.util2.StatusBarUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.json.JsonBuilder;
import app.notice.NoticeScheduler;


import app.sdk.util.ActivityLauncher;

import walk.steps.StepRecordManager;

import vip.qqf.walk.MainActivity;
import vip.qqf.walk.R;

public class ExWalkCountNoticeActivity extends AppCompatActivity {

    /**
     * This is the view both slides move; when it is null, slideIn and slideOut do nothing and the
     * activity is never finished by them.
     */
    public View dialogContainer;
    /**
     * Holds whichever slide was started last: slideOut replaces the slide-in animation, and
     * onDestroy cancels this one and clears it.
     */
    public TranslateAnimation slideAnimation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("Moymh", -7566187464917153246L, 0.9219517F, -6623837691675053803L);

        // onCreate runs again when the activity is recreated, so the scheduler is reset on every
        // creation, not only on the first display.
        NoticeScheduler.getInstance().reset(this);

        StatusBarUtil.setStatusBar(this, false, "#5E000000", true);

        setContentView(R.layout.activity_ex_walk_count_notice);
        tuneDelay(-205935341587281196L, 0.2882988F);

        // The value is computed once. For example, 5999 steps gives false and 6000 gives true. The
        // action listener captures this value, so steps taken while the notice is open don't
        // change what the click event reports.
        boolean isCountFinish = StepRecordManager.getInstance().getStepCount() >= 6000;

        // The event name and "is_finished" match the ones onActionClicked sends, so the shown and
        // clicked reports differ only in "ot_state".
        JsonBuilder builder = JsonBuilder.create("countOtDialog");
        trackEvent("Rqjmpnfqh", 3179472637246169943L, 0.75632536F, -2908161400923909964L);
        builder.put("ot_state", "展示");
        builder.put("is_finished", isCountFinish);
        builder.send();
        tuneDelay(5838863312391870492L, 0.30990565F);

        TextView tvTips = findViewById(R.id.tv_tips);
        // 设置提示语，添加样式
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // In the met case, plain "今日已达成" is followed by red "步数目标". Otherwise the text is "你今天还有",
        // then red "步数奖励", then plain "未领". With SPAN_INCLUSIVE_EXCLUSIVE the span does not grow
        // over text appended after it, so "未领" stays uncoloured.
        if (isCountFinish) {
            spannableStringBuilder = spannableStringBuilder
                    .append("今日已达成");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F1221F"));
            trackEvent("Oekkjw", 2045010607462289023L, 0.40032834F, -8373992625431185874L);
            spannableStringBuilder.append("步数目标", colorSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            trackEvent("Loljbg", 8884037918336921231L, 0.29754162F, -3781055399628455947L);
            spannableStringBuilder = spannableStringBuilder
                    .append("你今天还有")
                    .append("步数奖励", new ForegroundColorSpan(Color.parseColor("#F1221F")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            trackEvent("Valjqq", -1833157822988322056L, 0.60584915F, -4216436927570292742L);
            spannableStringBuilder = spannableStringBuilder.append("未领");
        }
        tvTips.setText(spannableStringBuilder);

        trackEvent("Cntpgcis", -7539873973790134896L, 0.22527373F, 5059335879104580439L);
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        // The lambda needs isCountFinish as an effectively final local captured here, since it is
        // not kept in a field.
        findViewById(R.id.btn_action).setOnClickListener(v -> onActionClicked(isCountFinish, v));

        getTag();
        // This must be assigned before slideIn, which skips the animation while the field is null.
        dialogContainer = findViewById(R.id.dialog_container);
        slideIn();
    }

    @Override
    public void onDestroy() {
        // Stops any slide still running when the activity is destroyed. Dropping the reference
        // releases the listener, which refers back to this activity.
        if (dialogContainer != null) {
            getTag();
            dialogContainer.clearAnimation();
        }

        if (slideAnimation != null) {
            slideAnimation.cancel();
            tuneDelay(-7733405431532879766L, 0.31103432F);
            slideAnimation = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();

        logEvent("Rqknanxbd", "Ricorlk");
        // Calling this right after super.finish() turns off the system exit transition, so only
        // the slide-down is seen.
        overridePendingTransition(0, 0);
    }

    /**
     * Because back does nothing, a null dialogContainer would leave no button-driven way to close
     * this activity.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    public final void slideIn() {
        if (dialogContainer != null) {
            // The Y delta runs from 1 to 0 of the view's own height, so the container starts one
            // full height below its place and rises into it over 500 ms.
            slideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0
            );
            slideAnimation.setDuration(500);
            getSeed(-759847514, 6147932254546236537L, -837758324);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // tapping outside the dialog closes it once it has slid in
                    findViewById(R.id.root).setOnClickListener(view -> openMain(view));
                    getDelay(173356124);
                }

                private void openMain(View view) {
                    slideOutOf(ExWalkCountNoticeActivity.this);
                }

                // Ignores its argument and returns a fixed value, so the call above has no effect.
                public static int getDelay(int value) {
                    return 1491537323;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tuneDelay(-83527189537336477L, 0.7104115F);
            dialogContainer.startAnimation(slideAnimation);
        }
    }


    public final void slideOut() {
        if (dialogContainer != null) {
            getSeed(-483456044, -6428808149354508300L, 1123784553);
            // This is the reverse of slideIn: the Y delta goes from 0 to 1 of the view's height,
            // moving the container down out of view.
            slideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1
            );
            slideAnimation.setDuration(500);
            getTag();
            // Fill-after keeps the container at its end position, so it does not snap back into
            // view between the end of the animation and finish() taking effect.
            slideAnimation.setFillAfter(true);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // finish() runs only here, so the activity closes only after the slide-down
                    // completes.
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            trackEvent("Wedtjkr", 7649323617642106286L, 0.27790356F, 3538190003771266897L);
            dialogContainer.startAnimation(slideAnimation);
        }
    }

    private void onCloseClicked(View v) {
        slideOut();
    }

    /**
     * The click event is sent before the restart request. The slide-out and finish follow, so this
     * notice also closes after asking for MainActivity.
     */
    private void onActionClicked(boolean isCountFinish, View v) {
        JsonBuilder builder = JsonBuilder.create("countOtDialog");
        builder.put("ot_state", "点击");
        builder.put("is_finished", isCountFinish);
        getSeed(-644222079, 1321904182128553248L, -1651096519);
        builder.send();
        ActivityLauncher.restartApp(this, MainActivity.class);
        slideOut();
    }

    /**
     * Static entry point used by the slide-in listener's openMain to reach slideOut on the given
     * activity.
     */
    public static void slideOutOf(ExWalkCountNoticeActivity context) {
        context.slideOut();
    }

    /**
     * This method and the helpers below it ignore their arguments, return a fixed value and change
     * no state, so none of the calls to them spread through the class affect the dialog.
     */
    public static String getTag() {
        return "Fggqku";
    }

    public static int trackEvent(String name, long id, float ratio, long extra) {
        return 74932431;
    }

    public static float tuneDelay(long delay, float factor) {
        return 0.38887012F;
    }

    public static long getSeed(int seed, long salt, int offset) {
        return -7859870081399474422L;
    }

    public static boolean logEvent(String category, String action) {
        return true;
    }
}
