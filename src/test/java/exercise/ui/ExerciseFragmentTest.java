/*
 * Walks the exercise tab through a start, a stop and a restart from the tips dialog. The fragment
 * comes from WalkTabProvider and runs in a themed host. Each tap opens ExerciseTipsDialog for a
 * result, and tips checks the dialog class and its type extra. Instead of waiting in real time,
 * the test moves the fragment's startTime back ten minutes and stores a body weight, so the saved
 * record's duration and calories are known. It then drives the streak dialog and hands its result
 * back to the host.
 */
package exercise.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.List;

import app.util.DateUtil;

import vip.qqf.walk.R;
import vip.qqf.walk.review.exercise.ExerciseRecord;
import vip.qqf.walk.review.exercise.ExerciseTipsDialog;
import walk.provider.WalkTabProvider;
import walk.steps.Steps;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExerciseFragmentTest {

    /** The tips dialog the fragment opened: its type, after checking it asked for a result. */
    private static Intent tips(AppCompatActivity host, int type) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ExerciseTipsDialog.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(type, started.intent.getIntExtra("type", -1));
        return started.intent;
    }

    @Test
    public void startAndStopRecordTheExerciseAndTheTipsShowTheStreak() throws Exception {
        Steps.reset();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        // The provider's fragment is cast so the test can move its startTime.
        ExerciseFragment fragment = (ExerciseFragment) new WalkTabProvider().createFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView action = host.findViewById(R.id.tv_exercise_action);

        action.performClick();
        // Starting opens the tips with type 2 and turns the button into its stop label.
        tips(host, 2);
        assertEquals("结束运动", action.getText().toString());
        // Taking 600000 ms off startTime makes the stop below measure ten minutes; started keeps
        // that moved start for the date check.
        long started = fragment.startTime -= 600_000; // ten minutes of exercise
        MMKV.defaultMMKV().encode("BMI_WEIGHT", 140); // the weight page's 斤
        action.performClick();
        tips(host, 1);
        List<ExerciseRecord> records = ExerciseFragment.loadRecords();
        assertEquals(1, records.size());
        // The ten minutes are stored as 600 seconds.
        assertEquals(600, records.get(0).getDuration());
        assertEquals(82, records.get(0).getCalories()); // aerobic: 7 MET x 70 kg x 1/6 h
        LinearLayout list = host.findViewById(R.id.ll_records);
        // The row joins the moved start time, the 600 s written as 10分00秒 and the 82 kcal,
        // separated by dots.
        assertEquals(DateUtil.formatDate(new Date(started), "yyyy-MM-dd HH:mm") + " · 10分00秒 · 82千卡", ((TextView) list.getChildAt(0)).getText().toString());

        host.findViewById(R.id.fl_exercise_head).performClick();
        // Tapping the header opens type 0, and the auto extra is added to that intent before the
        // dialog is built from it.
        Intent streak = tips(host, 0).putExtra("auto", true);
        Activity dialog = Robolectric.buildActivity(ExerciseTipsDialog.class, streak).setup().get();
        TextView text = dialog.findViewById(R.id.tv_tips);
        // The streak text fills in after the dialog starts, so the loop idles the main looper for
        // up to 100 rounds of 10 ms until the text is not empty.
        for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("你已坚持运动\n1天", text.getText().toString());
        // "马上开始运动" starts the next exercise.
        dialog.findViewById(R.id.tv_action).performClick();
        // Handing the dialog's result to the host lets the fragment react as it would after a real
        // dialog: it starts the next exercise, which opens type 2 again.
        shadowOf(host).receiveResult(streak, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        tips(host, 2);
        assertEquals("结束运动", action.getText().toString());
    }
}
