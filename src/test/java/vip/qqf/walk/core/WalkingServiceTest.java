/*
 * Exercises the step-counting foreground service end to end. Steps.reset clears the stored counts
 * and the step singletons and adds a step-counter sensor. The permission is granted before the
 * service is created. Two readings then drive the count, and the test reads back the
 * notification's title, channel, importance and tap intent. Destroying the service must remove
 * that notification and unregister the sensor listener.
 */
package vip.qqf.walk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static walk.steps.Steps.day;
import static walk.steps.Steps.walk;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import vip.qqf.walk.MainActivity;
import walk.steps.StepRecordManager;
import walk.steps.Steps;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalkingServiceTest {

    @Test
    public void theForegroundNotificationFollowsTheCountAndOpensTheMainScreen() throws Exception {
        Application app = Steps.reset();
        // Granted before create, because the check that follows expects the sensor listener to be
        // registered while the service starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        ServiceController<WalkingService> controller = Robolectric.buildService(WalkingService.class).create();
        WalkingService service = controller.get();
        // 1001 is the id the service passes when it goes into the foreground; later lookups of the
        // notification use the same id.
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(Steps.sensorRegistered(app));

        // Syncing today with 0 steps makes today the current day, so the next reading becomes
        // today's baseline rather than a continuation of another day.
        StepRecordManager.getInstance().syncSteps(app, day(0), 0);
        walk(100);
        // 100 is the baseline and 180 is the next total, so today's count is 180 − 100 = 80, which
        // is the number the title must show.
        walk(180);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals("今日步数: 80步", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("walk", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("walk").getImportance());
        // The shadow keeps the Intent that the PendingIntent wraps, so its target class and extras
        // can be checked without firing it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("LAUNCH_APP", false));

        controller.destroy();
        // After destroy no notification with id 1001 remains.
        assertNull(shadowOf(manager).getNotification(1001));
        assertFalse(Steps.sensorRegistered(app));
    }
}
