/*
 * Schedules a once-a-day walking reminder. start registers receivers for screen-on and unlock and
 * for the "ACTION_WALK_TIME_UP" alarm broadcast, sets an exact alarm near 20:00, and listens for
 * step updates. Step counts over 6000 lead to noticeIfConditionMet, which can open
 * ExWalkCountNoticeActivity. Whether today's notice has fired is kept in MMKV as an end-of-day
 * timestamp written by reset. triggerTime, alarmIntent and wakeLock are shared state that
 * setAlarm, cancelAlarm and reset replace.
 */
package app.notice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.tencent.mmkv.MMKV;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import app.json.JsonBuilder;
import app.sdk.util.ActivityLauncher;
import app.sdk.util.TimeUtil;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import vip.qqf.walk.ex.ExBroadcastReceiver;
import vip.qqf.walk.ex.ExScreenReceiver;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;
import walk.steps.StepData;
import walk.steps.StepRecordManager;

public class NoticeScheduler {

    /**
     * Epoch milliseconds of the next scheduled alarm, 0 until setAlarm first runs;
     * noticeIfConditionMet holds the notice back until this time passes, unless steps reach 6000.
     */
    public long triggerTime;

    /**
     * Partial wake lock from setAlarm, timed to run out at triggerTime; it is replaced on each
     * setAlarm and released by reset.
     */
    public PowerManager.WakeLock wakeLock;

    //闹钟广播
    public PendingIntent alarmIntent;

    public NoticeScheduler() {
    }

    public static NoticeScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void noticeIfOverLimit(Context context, StepData stepData) {
        if (stepData == null) {
            return;
        }
        // Strictly over 6000, so exactly 6000 steps does not trigger a check from this path.
        if (stepData.steps > 6000) {
            noticeIfConditionMet(context);
        }
    }

    public static boolean isTriggeredToday() {
        long triggerTime = MMKV.defaultMMKV().decodeLong("EX_WALK_COUNT_NOTICE_TRIGGER_TIME", 0L);
        // The stored value is the end of the day on which reset ran, so this stays true until that
        // moment passes; with nothing stored, the default 0 makes it false.
        return triggerTime > System.currentTimeMillis();
    }

    //重启
    public void reset(Context context) {
        //取消唤醒
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        // Marking today as done before setAlarm makes setAlarm push the next alarm to tomorrow.
        MMKV.defaultMMKV().encode("EX_WALK_COUNT_NOTICE_TRIGGER_TIME", TimeUtil.endOfToday());
        alarmIntent = null;
        setAlarm(context);
    }

    //启动功能 注册广播 注册监听
    public void start(Context context) {
        // Receivers are registered before the alarm is set, so its broadcast has a listener. Each
        // call registers a new receiver pair and a new step listener.
        registerScreenReceiver(context);
        registerTimeUpReceiver(context);
        setAlarm(context);
        // The lambda keeps this context for every later step update.
        StepRecordManager.getInstance().addListener(stepData -> noticeIfOverLimit(context, stepData));
    }

    //手机解锁 亮屏 提醒时间
    public void noticeIfConditionMet(Context context) {
        // When QfqManager.isLoggedIn() is true, the notice is skipped and only the alarm is
        // rescheduled.
        boolean appForeground = QfqManager.isLoggedIn();
        if (!isTriggeredToday() && !appForeground) {//今日未触发
            long triggerTime = this.triggerTime;
            // Waits while the alarm time is still ahead and fewer than 6000 steps are counted.
            // Example with the alarm at 19:53 and the time 15:00: 4000 steps returns here, while
            // 6500 steps shows the notice. After 19:53 any count shows it.
            if (triggerTime > 0 && triggerTime > System.currentTimeMillis() && StepRecordManager.getInstance().getStepCount() < 6000) {
                return;
            }
            JsonBuilder builder = JsonBuilder.create("countOtDialog");
            builder.put("ot_state", "触发");
            builder.send();
            Intent intent = new Intent(context, ExWalkCountNoticeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.scheduleActivity(context, intent);
        } else {
            if (appForeground) {//如果已打开应用则重设唤醒
                setAlarm(context);
            }
        }
    }

    //取消唤醒
    public final void cancelAlarm(Context context) {
        // Cancels both the PendingIntent and the matching alarm; with a null context only the
        // PendingIntent is cancelled.
        if (alarmIntent != null) {
            alarmIntent.cancel();

            if (context != null) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(alarmIntent);
                }
            }

            alarmIntent = null;
        }
    }

    //设置唤醒
    public void setAlarm(Context context) {
        if (context == null) {
            return;
        }
        cancelAlarm(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // now is read before the calendar fields change; it is used for the comparison below and
        // to size the wake lock.
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        // nextInt(21) gives 0..20, so the offset is -10..+10 minutes; a draw of 3 gives 19:53.
        calendar.add(Calendar.MINUTE, new Random().nextInt(21) - 10); //产生10以内的随机数
        // If that time has passed, or today's notice has already fired, the same time tomorrow is
        // used.
        if (now >= calendar.getTimeInMillis() || isTriggeredToday()) {//明天才触发
            calendar.add(Calendar.DATE, 1);
        }
        triggerTime = calendar.getTimeInMillis();

        Intent intent = new Intent("ACTION_WALK_TIME_UP");
        // A random request code gives a separate PendingIntent on each call, and ONE_SHOT lets it
        // fire once.
        alarmIntent = PendingIntent.getBroadcast(context, new Random(System.nanoTime()).nextInt(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmIntent == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Exact and allowed while idle, so the alarm fires on time even in doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            //申请CPU激活
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, NoticeScheduler.class.getName());
            // The timeout equals the wait until the alarm: set at 18:00 for 19:53, the lock lasts
            // about 1 h 53 min.
            wakeLock.acquire(triggerTime - now);
        }
    }

    /**
     * 注册锁屏广播接收器
     *
     * @param context 上下文
     */
    public final void registerScreenReceiver(Context context) {
        IntentFilter mScreenOffFilter = new IntentFilter();
        mScreenOffFilter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenOffFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Uses maximum priority and a non-exported receiver; any registration failure is
        // swallowed, which leaves the receiver unregistered.
        mScreenOffFilter.setPriority(Integer.MAX_VALUE);
        try {
            ContextCompat.registerReceiver(context, new ExScreenReceiver(), mScreenOffFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ex) {
        }
    }

    /**
     * 注册定时唤醒接收器
     */
    public final void registerTimeUpReceiver(Context context) {
        //注册Alarm广播接收器
        IntentFilter mTimeUpFilter = new IntentFilter();
        mTimeUpFilter.addAction("ACTION_WALK_TIME_UP");
        mTimeUpFilter.setPriority(Integer.MAX_VALUE);
        try {
            // Same registration rules as the screen receiver; a failure here means the alarm
            // broadcast goes unheard.
            ContextCompat.registerReceiver(context, new ExBroadcastReceiver(), mTimeUpFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ex) {
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialisation ensures it is built once.
     */
    public static class InstanceHolder {
        public static final NoticeScheduler INSTANCE = new NoticeScheduler();
    }

}
