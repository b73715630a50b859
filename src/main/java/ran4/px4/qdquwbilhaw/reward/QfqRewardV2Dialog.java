/*
 * Shows a reward result screen with a 5-second progress bar, a scrambling number that settles on
 * the reward amount, and a feed ad. QfqNewcomerRewardV2Dialog and other callers launch it through
 * open, which writes the launch extras that onCreate and later methods read back from getIntent.
 * The back key, the close button and the OK button lead to finishWithRoute only after the progress
 * animation ends. finishWithRoute then opens the check-in dialog or the withdraw guide. For
 * newcomers, it also asks for calendar permission and, once granted, adds a week of evening
 * reminder events on a background thread.
 */
package ran4.px4.qdquwbilhaw.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import qfq.app.sdk.R;
import ran4.px4.qdquwbilhaw.view.QfqFeedAdView;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;

import app.json.JsonBuilder;
import vipc.util.ClickUtils;

import app.util2.StatusBarUtil;

import app.sdk.util.CalendarUtils;
import app.withdraw.WithdrawManager;

public class QfqRewardV2Dialog extends QfqBaseActivity {

    public TextView okButton;
    public ImageView closeButton;
    public TextView rewardText;
    public ProgressBar progressBar;
    public View rewardContent;

    /**
     * Set only when the progress animation ends; until then, onBackPressed ignores the back key.
     */
    public boolean animationDone;
    public final Random random = new Random();
    /**
     * Exclusive upper bound for the numbers shown while the count animation scrambles, set in
     * startCountAnimation.
     */
    public int maxRandom;
    public ValueAnimator countAnimator;
    public ValueAnimator progressAnimator;

    public static void open(Context context, int rewardCount, String feedCode, boolean needOpenSignInDialog, boolean isFromNewcomer) {
        // A null context or a zero or negative reward opens nothing; the newcomer flow relies on
        // this when the coin value truncates to 0.
        if ((context == null) || (rewardCount <= 0)) {
            return;
        }
        Intent intent = new Intent(context, QfqRewardV2Dialog.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 奖励数量
        intent.putExtra("REWARD_COUNT", rewardCount);
        // 广告位
        intent.putExtra("FEED_CODE", feedCode);
        // 关闭后是否打开签到弹窗
        intent.putExtra("NEED_OPEN_SIGN_IN_DIALOG", needOpenSignInDialog);
        // 是否来自新人福利
        intent.putExtra("IS_FROM_NEWCOMER", isFromNewcomer);
        // No launch animation, matching the newcomer prompt's untransitioned finish.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during the 5-second progress animation, then behaves like the close
        // button.
        if (animationDone) {
            finishWithRoute();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_reward_v2);
        // Defaults apply when there is no intent: not from a newcomer, and a null ad code for the
        // feed view.
        boolean isFromNewcomer = false;
        String feedCode = null;
        Intent intent = getIntent();
        if (intent != null) {
            isFromNewcomer = intent.getBooleanExtra("IS_FROM_NEWCOMER", false);
            feedCode = intent.getStringExtra("FEED_CODE");
        }
        trackPromptShown(isFromNewcomer);
        closeButton = findViewById(R.id.iv_close);
        ClickUtils.setDebouncedClick(closeButton, this::finishWithRoute);
        progressBar = findViewById(R.id.progress);
        okButton = findViewById(R.id.tv_ok);
        rewardContent = findViewById(R.id.ll_reward_content);
        rewardText = findViewById(R.id.tv_reward);
        QfqFeedAdView feedAdView = findViewById(R.id.feed_view);
        feedAdView.setAdCode(feedCode);
        // The count animation starts after 500 ms, while the progress bar starts at once.
        rewardContent.postDelayed(this::startCountAnimation, 500L);
        startProgressAnimation();
        // Calendar reminders are only for the newcomer path. If permission is already held, they
        // start at once; otherwise they wait for onRequestPermissionsResult.
        if (isFromNewcomer) {
            if (CalendarUtils.hasCalendarPermission(this)) {
                startReminderThread();
            } else {
                JsonBuilder builder = JsonBuilder.create("calendar");
                builder.put("calendar_per", "请求");
                builder.send();
                // Request code 123 is the value onRequestPermissionsResult checks for.
                requestPermissions(new String[] {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"}, 123);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the real permission state rather than grantResults, so reminders start only if
        // calendar access is held now.
        if ((requestCode == 123) && CalendarUtils.hasCalendarPermission(this)) {
            JsonBuilder builder = JsonBuilder.create("calendar");
            builder.put("calendar_per", "允许");
            builder.send();
            startReminderThread();
        }
    }

    /**
     * Calendar inserts run off the main thread; the thread holds this activity until all seven
     * events are added.
     */
    public final void startReminderThread() {
        Thread calendarInsertThread = new Thread(this::scheduleReminders);
        calendarInsertThread.start();
    }

    /**
     * Adds seven reminder events, one per day starting tomorrow, each placed near 21:00 with that
     * day's text from the array.
     */
    private void scheduleReminders() {
        String[] reminderDesc = new String[] {
                "紧急：【%s】今天记得提现1元，别浪费哦",
                "提醒：【%s】今天还有步数红包可领，别浪费哦",
                "紧急：【%s】你的今天步数奖励可领，别浪费哦",
                "提醒：【%s】今天签到可领现金红包",
                "提醒：【%s】今天还有步数红包可领，别浪费哦",
                "紧急：【%s】你的今天步数奖励可领，别浪费哦",
                "紧急：【%s】今天签到可领现金红包"
        };
        // Starts from now with seconds and milliseconds zeroed, so each event starts on a whole
        // minute.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Random random = new Random();
        String title = getString(R.string.app_name);
        // The loop bound matches the seven texts in reminderDesc, so each index is in range.
        for (int i = 0; i < 7; i++) {
            // 每天21点前后10分钟内提醒
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 0);
            // Gives -10 to +10 minutes; an offset of -7 on the first pass gives 20:53, with the
            // date moved to tomorrow by the next step.
            int minute = random.nextInt(21) - 10;
            calendar.add(Calendar.MINUTE, minute);
            // The date keeps moving forward across passes, while the hour and minute are reset
            // each pass, so the offsets never pile up.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String description = String.format(Locale.getDefault(), reminderDesc[i], title);
            // Each event lasts 59 minutes, and the app name is used as the text placeholder and
            // the last argument.
            CalendarUtils.addEvent(this, description, description, calendar.getTimeInMillis(),
                    calendar.getTimeInMillis() + 59 * 60 * 1000L, title);
        }
    }

    /**
     * Picks the analytics key pair by caller, newcomer or sign-in success, and sends one shown
     * event.
     */
    public final void trackPromptShown(boolean isFromNewcomer) {
        String perCode;
        String status;
        String event;
        if (isFromNewcomer) {
            perCode = "np_dlg_n";
            status = "np_even_n";
            event = "新人奖励弹窗展示";
        } else {
            perCode = "sign_dlg_n";
            status = "sign_even_n";
            event = "签到成功弹窗展示";
        }
        JsonBuilder builder = JsonBuilder.create(perCode);
        builder.put(status, event);
        builder.send();
    }

    @Override
    public void onDestroy() {
        // Only running animators are cancelled.
        if (countAnimator != null) {
            if (countAnimator.isRunning()) {
                countAnimator.cancel();
            }
        }
        if (progressAnimator != null) {
            if (progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Runs 5 s and ends at 100, easing in and out, and its end is what unlocks closing the screen.
     */
    public final void startProgressAnimation() {
        progressAnimator = ValueAnimator.ofInt(100);
        progressAnimator.setDuration(5000L);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(this::onProgressUpdate);
        // On end, the close button is shown, the OK button is relabelled and enlarged, and both
        // close paths are enabled.
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationDone = true;
                QfqRewardV2Dialog.this.closeButton.setVisibility(View.VISIBLE);
                QfqRewardV2Dialog.this.okButton.setText("领红包奖励");
                QfqRewardV2Dialog.this.okButton.setTextSize(20.0f);
                ClickUtils.setDebouncedClick(QfqRewardV2Dialog.this.okButton, QfqRewardV2Dialog.this::finishWithRoute);
            }
        });
        progressAnimator.start();
    }

    /**
     * Reads the reward from the intent, fixes the label width, then animates for 3 s.
     */
    public final void startCountAnimation() {
        // if is visible -> 不是第一次显示
        if (rewardContent.getVisibility() == View.VISIBLE) {
            return;
        }
        rewardContent.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing or non-positive reward leaves the content visible but with no animation.
        int rewardCount = intent.getIntExtra("REWARD_COUNT", 0);
        if (rewardCount <= 0) {
            return;
        }
        String text = String.valueOf(rewardCount);
        // Fixing the width to the final text plus 10 px keeps the label from resizing as the
        // random numbers change.
        int width = (int) (rewardText.getPaint().measureText(text) + 10.0F);
        int length = text.length();
        // Becomes 10 raised to the digit count: a reward of 125 gives 1000, so the scramble shows
        // values from 0 to 999.
        maxRandom = 1;
        for (int i = 0; i < length; i++) {
            maxRandom *= 10;
        }
        rewardText.setWidth(width);
        countAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        countAnimator.setDuration(3000L);
        // The final text is captured so the last frame can show the real amount.
        countAnimator.addUpdateListener(animation -> onCountUpdate(text, animation));
        countAnimator.start();
    }

    /**
     * If the caller asked for the sign-in dialog, it opens the check-in dialog; otherwise the
     * withdraw guide may be shown. Both paths finish this screen.
     */
    public final void finishWithRoute() {
        Intent currentIntent = getIntent();
        // The extra defaults to false, so screens opened without it go to the guide.
        if ((currentIntent != null) && currentIntent.getBooleanExtra("NEED_OPEN_SIGN_IN_DIALOG", false)) {
            WithdrawManager.startDialogActivity(this, new Intent(this, QfqCheckInRewardV2Dialog.class));
            finish();
            return;
        }
        WithdrawManager.showGuideIfNeeded(this);
        finish();
    }

    /**
     * Every frame shows a random value below maxRandom; at fraction 1, that value is replaced by
     * the real reward text.
     */
    private void onCountUpdate(String text, ValueAnimator animation) {
        String randomStr = String.valueOf(random.nextInt(maxRandom));
        rewardText.setText(randomStr);
        // Exact comparison works because the last frame of a ValueAnimator reports a fraction of
        // exactly 1.0.
        if (Float.compare(animation.getAnimatedFraction(), 1.0f) == 0) {
            rewardText.setText(text);
        }
    }

    /**
     * The animated value comes from an int animator, so the cast to int holds.
     */
    private void onProgressUpdate(ValueAnimator animation) {
        int intValue = (int) animation.getAnimatedValue();
        progressBar.setProgress(intValue);
    }

}
