/*
 * Runs the full start against the test server and checks two of its effects: what the server's AB
 * config switches on (the step service, the evening alarm and two receivers) and the step count
 * taken from the server once the step permission is granted. Each test starts with StartApp.launch
 * and agreePrivacy and waits for the main screen's pager, sharing StartApp's static activity list
 * and server.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.Manifest;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import app.ad.init.AdManager;
import app.notice.NoticeScheduler;
import ran4.px4.qdquwbilhaw.QfqBaseMainActivity;
import vip.qqf.walk.core.WalkingService;
import vip.qqf.walk.ex.ExBroadcastReceiver;
import vip.qqf.walk.ex.ExScreenReceiver;
import walk.steps.Steps;

/** Through the real start: what the AB config switches on, and the server's step count. */
@RunWith(RobolectricTestRunner.class)
public class StepsStartTest {

    /**
     * Starts the server once for the class; StartApp keeps it in a static field that the second
     * test reads for its port.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void theAbConfigStartsTheStepServiceAndArmsTheEveningNotice() {
        // launch returns the splash, which agreePrivacy needs for the permission answer.
        StartApp.agreePrivacy(StartApp.launch());
        QfqBaseMainActivity main = (QfqBaseMainActivity) StartApp.activities.get(0);
        // Waits only for the pager; the checks below need the config applied, not the splash gone.
        StartApp.idleUntil(() -> main.pager.getPageSize() > 0, 60);
        Application app = RuntimeEnvironment.getApplication();
        // the stand-in's ad config says resNotice and hasWalkNotice
        assertEquals(WalkingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Keeps only the alarms whose pending intent carries the ACTION_WALK_TIME_UP action;
        // exactly one must exist, set for the time NoticeScheduler computed.
        List<ScheduledAlarm> evening = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> "ACTION_WALK_TIME_UP".equals(shadowOf(a.operation).getSavedIntent().getAction()))
                .collect(Collectors.toList());
        assertEquals(1, evening.size());
        assertEquals(NoticeScheduler.getInstance().triggerTime, evening.get(0).triggerAtTime);
        // Reduces the registered receivers to their classes so both receiver types can be looked
        // up.
        List<Class<?>> receivers = shadowOf(app).getRegisteredReceivers().stream()
                .map(wrapper -> (Class<?>) wrapper.broadcastReceiver.getClass()).collect(Collectors.toList());
        assertTrue(receivers.contains(ExScreenReceiver.class) && receivers.contains(ExBroadcastReceiver.class));
    }

    @Test
    public void grantingTheStepPermissionTakesTheServersCountWhenTodayHasNoneHere() throws Exception {
        Steps.reset(); // a new process: no steps kept from earlier tests
        Activity splash = StartApp.launch();
        StartApp.agreePrivacy(splash);
        QfqBaseMainActivity main = (QfqBaseMainActivity) StartApp.activities.get(0);
        StartApp.idleUntil(() -> main.pager.getPageSize() > 0 && splash.isFinishing(), 60);
        // the user's steps reached the server from elsewhere (the walk page, another phone)
        HttpURLConnection walked = (HttpURLConnection) new URL("http://127.0.0.1:" + StartApp.server.port()
                + "/Walk/Index?walkCount=2400&time=" + Steps.day(0) + "&_token=" + AdManager.getInstance().getUserToken())
                .openConnection(Proxy.NO_PROXY);
        // The request goes straight to the server with Proxy.NO_PROXY, past the proxy the app's
        // traffic uses, with today's day key and the token the app logged in with; 200 means the
        // server took the 2400 steps.
        assertEquals(200, walked.getResponseCode());
        // the statistics tab (the default one) asked for the step permission: the user grants it
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The first permission asked for must be ACTIVITY_RECOGNITION; the grant below answers as
        // a user would, in the shadow first and then through the activity's callback.
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, request.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits up to 30 s for today's count on screen to show the server's 2400.
        StartApp.idleUntil(() -> "2400".equals(todayCount(main)), 30);
        assertEquals("2400", todayCount(main));
        // The same count is kept in MMKV under step_count: followed by today's day key.
        assertEquals(2400, MMKV.defaultMMKV().decodeInt("step_count:" + Steps.day(0)));
        assertTrue(Steps.sensorRegistered(main));
    }

    /**
     * Reads the text of today's count view on the given activity.
     */
    static String todayCount(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_today_count)).getText().toString();
    }
}
