/*
 * Covers the step manager's daily counting from sensor totals. A day's first reading is its
 * baseline. A device restart makes the next lower reading a new baseline. A server sync can raise
 * the day's count. The first test builds the service so the sensor listener is registered, syncs
 * yesterday, then walks through these cases, checking the live count and what is saved in MMKV and
 * SharedPreferences. The second test checks that a listener removing itself while being notified
 * does not stop the others from being notified.
 */
package walk.steps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static walk.steps.Steps.day;
import static walk.steps.Steps.walk;

import android.Manifest;
import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import vip.qqf.walk.core.WalkingService;
import vipc.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepCountingTest {

    @Test
    public void sensorReadingsCountFromTheDaysBaselineAndANewDayStartsAfresh() throws Exception {
        Application app = Steps.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // The service is built only so that it registers the sensor listener; its controller is
        // not kept.
        Robolectric.buildService(WalkingService.class).create();
        StepRecordManager manager = StepRecordManager.getInstance();
        // The app last synced yesterday, with 600 steps.
        manager.syncSteps(app, day(-1), 600);

        walk(5700); // the first reading after midnight is today's baseline
        walk(5750);
        // 5750 − 5700 gives 50 steps for today.
        assertEquals(50, manager.getStepCount());
        assertEquals(50, MMKV.defaultMMKV().decodeInt("step_count:" + day(0)));
        // Yesterday's saved 600 is left alone by today's readings.
        assertEquals(600, MMKV.defaultMMKV().decodeInt("step_count:" + day(-1)));
        // The saved info joins today's date, the last sensor total and today's count with
        // underscores.
        assertEquals(day(0) + "_5750_50", SpUtils.getStringOr(app, "step_count_info", ""));

        // The counter restarted with the device: its first reading is the new baseline.
        walk(30);
        // 30 becomes the new baseline, so 70 adds 40 to the earlier 50, giving 90.
        walk(70);
        assertEquals(90, manager.getStepCount());
        // A larger count from the server raises the day and moves the baseline with it.
        manager.syncSteps(app, day(0), 1000);
        walk(1000);
        // 1020 works out as the 50 carried from before the restart plus 1000 − 30 from the
        // restart's baseline.
        assertEquals(1020, manager.getStepCount());
    }

    @Test
    public void aListenerThatRemovesItselfLeavesTheOthersNotified() throws Exception {
        // The first listener removes itself during dispatch. The second must still be called, and
        // only once.
        Application app = Steps.reset();
        StepRecordManager manager = StepRecordManager.getInstance();
        List<Integer> heard = new ArrayList<>();
        manager.addListener(new StepListener() {
            @Override
            public void onStepDataChanged(StepData stepData) {
                manager.removeListener(this); // a one-shot listener
            }
        });
        manager.addListener(stepData -> heard.add(stepData.steps));
        // The sync notifies the listeners with 100 steps.
        manager.syncSteps(app, day(0), 100);
        assertEquals(List.of(100), heard);
    }
}
