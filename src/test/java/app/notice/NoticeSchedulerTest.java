/*
 * Robolectric tests of the NoticeScheduler singleton, which arms an evening alarm, registers
 * screen receivers and launches ExWalkCountNoticeActivity through an alarm. Before each test,
 * Steps.reset provides the app, triggerTime and alarmIntent are cleared, login live data is set to
 * false and start is called. notice finds a launch as a scheduled alarm whose saved intent targets
 * the notice activity, and cancels it so a later call finds only new launches. The tests cover the
 * alarm window around 20:00, re-arming while logged in, the once-a-day rule and the early notice
 * once enough steps are synced.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static walk.steps.Steps.day;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import app.sdk.util.TimeUtil;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import vip.qqf.walk.MainActivity;
import vip.qqf.walk.R;
import vip.qqf.walk.ex.ExBroadcastReceiver;
import vip.qqf.walk.ex.ExScreenReceiver;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;
import walk.steps.StepRecordManager;
import walk.steps.Steps;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeSchedulerTest {
    private Application app;
    private AlarmManager alarms;
    /**
     * The scheduler is a shared singleton, so its state fields have to be reset by hand before
     * each test.
     */
    private final NoticeScheduler scheduler = NoticeScheduler.getInstance();

    @Before
    public void startScheduler() throws Exception {
        app = Steps.reset();
        alarms = app.getSystemService(AlarmManager.class);
        scheduler.triggerTime = 0;
        scheduler.alarmIntent = null;
        QfqManager.getLoginLiveData().setValue(false);
        scheduler.start(app);
    }

    /** The notice the scheduler launched (through an immediate alarm), taken off the alarms. */
    private Intent notice() {
        // Idling first runs posted work, so any launch alarm is set before the scan. Cancelling it
        // removes it from the shadow's list, and null means no notice was launched.
        shadowOf(Looper.getMainLooper()).idle();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ExWalkCountNoticeActivity.class.getName())) {
                alarms.cancel(alarm.operation);
                return intent;
            }
        }
        return null;
    }

    private String showNotice(Intent intent) {
        ExWalkCountNoticeActivity activity = Robolectric.buildActivity(ExWalkCountNoticeActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void startArmsTheEveningAlarmAndTheScreenReceivers() {
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm is checked against the window 19:50 to 20:10, that is minute 1190 to 1210 of
        // the day, inclusive; it must also be in the future and at most 24 h (86,400,000 ms)
        // ahead.
        assertEquals(scheduler.triggerTime, alarm.triggerAtTime);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        int minute = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
        assertTrue(minute >= 19 * 60 + 50 && minute <= 20 * 60 + 10);
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 24 * 3600_000L);
        List<Class<?>> receivers = shadowOf(app).getRegisteredReceivers().stream()
                .map(wrapper -> (Class<?>) wrapper.broadcastReceiver.getClass()).collect(Collectors.toList());
        assertTrue(receivers.contains(ExScreenReceiver.class) && receivers.contains(ExBroadcastReceiver.class));
    }

    @Test
    public void theAlarmShowsTheNoticeOnceADayAndItsButtonOpensTheApp() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(notice()); // before the alarm time, with few steps
        QfqManager.getLoginLiveData().setValue(true);
        // A trigger time 1 ms in the past makes it the alarm time now without waiting.
        scheduler.triggerTime = System.currentTimeMillis() - 1; // it is the alarm time now
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // While login is true nothing is launched; instead triggerTime moves into the future.
        assertNull(notice()); // the app is in the foreground: re-armed instead
        assertTrue(scheduler.triggerTime > System.currentTimeMillis());

        QfqManager.getLoginLiveData().setValue(false);
        // The evening alarm is taken before triggerTime is moved back; firing it sends its
        // PendingIntent to the scheduler.
        ScheduledAlarm evening = shadowOf(alarms).peekNextScheduledAlarm();
        scheduler.triggerTime = System.currentTimeMillis() - 1;
        shadowOf(alarms).fireAlarm(evening);
        Intent intent = notice();
        assertNotNull(intent);
        assertEquals("你今天还有步数奖励未领", showNotice(intent));
        // Shown: today is marked and the alarm is armed for tomorrow.
        assertTrue(NoticeScheduler.isTriggeredToday());
        // Once shown, the next trigger falls after today's end, and even 7000 synced steps plus a
        // screen-on give no second notice today.
        assertTrue(scheduler.triggerTime > TimeUtil.endOfToday());
        StepRecordManager.getInstance().syncSteps(app, day(0), 7000);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(notice());
    }

    @Test
    public void sixThousandStepsShowTheNoticeBeforeTheAlarmTime() {
        // 5000 steps launch nothing, while raising today's count to 6500 launches the goal notice
        // at once, well before the evening alarm.
        StepRecordManager.getInstance().syncSteps(app, day(0), 5000);
        assertNull(notice());
        StepRecordManager.getInstance().syncSteps(app, day(0), 6500);
        Intent intent = notice();
        assertNotNull(intent);
        ExWalkCountNoticeActivity activity = Robolectric.buildActivity(ExWalkCountNoticeActivity.class, intent).setup().get();
        assertEquals("今日已达成步数目标", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        // The action button must start MainActivity, checked as the next activity the app started.
        activity.findViewById(R.id.btn_action).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
