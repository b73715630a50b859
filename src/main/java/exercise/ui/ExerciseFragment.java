/*
 * Fragment that runs a start/stop exercise timer and saves each finished session. The action
 * button switches on startTime: zero means idle, so a tap starts; any other value means running,
 * so a tap stops. Stopping turns the elapsed seconds into a record with calories, appends it to
 * the stored list, resets startTime, then redraws the button state and the list. showState and
 * showRecords use views looked up in onCreateView, so they can only run after it.
 */
package exercise.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtil;
import vip.qqf.walk.R;
import vip.qqf.walk.review.exercise.ExerciseRecord;
import vip.qqf.walk.review.exercise.ExerciseTipsDialog;
import vipc.util.JsonUtils;

/**
 * Exercise tab: times one exercise from start to stop, keeps each as an ExerciseRecord in the
 * MMKV JSON list EXERCISE_DATA and lists the records. The tips dialog opens with type 2 on start,
 * 1 on stop, and 0 (the streak) from the page head; its "start now" button starts the timer.
 */
public class ExerciseFragment extends Fragment {
    /**
     * These view fields are set only in onCreateView; the other methods use them without null
     * checks.
     */
    public Chronometer chronometer;
    public TextView actionView;
    public CheckBox aerobicBox;
    public LinearLayout recordsView;
    /** Wall time the running exercise began, 0 while none runs. */
    public long startTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);
        chronometer = view.findViewById(R.id.chronometer);
        actionView = view.findViewById(R.id.tv_exercise_action);
        aerobicBox = view.findViewById(R.id.cb_aerobic);
        recordsView = view.findViewById(R.id.ll_records);
        actionView.setOnClickListener(v -> {
            if (startTime == 0) {
                startExercise();
            } else {
                stopExercise();
            }
        });
        view.findViewById(R.id.fl_exercise_head).setOnClickListener(v -> ExerciseTipsDialog.launchDialog(this, 0));
        // Draws the button and chronometer from the current startTime, which keeps its value if
        // this view is re-created on the same fragment instance.
        showState();
        showRecords();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "马上开始运动" in the streak dialog
        if (requestCode == 0x100 && resultCode == Activity.RESULT_OK && data != null
                && data.getIntExtra("type", 0) == 0 && startTime == 0) {
            startExercise();
        }
    }

    public void startExercise() {
        // Wall-clock time; stopExercise and showState measure elapsed time against
        // System.currentTimeMillis, so all three use the same clock.
        startTime = System.currentTimeMillis();
        showState();
        ExerciseTipsDialog.launchDialog(this, 2);
    }

    public void stopExercise() {
        // Whole seconds, truncated: a start at 1 000 ms and a stop at 126 999 ms give 125.
        int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
        ExerciseRecord record = new ExerciseRecord();
        record.setCreateTime(startTime);
        record.setDuration(duration);
        record.setAerobicExercise(aerobicBox.isChecked());
        record.setCalories(burnedCalories(duration, record.isAerobicExercise()));
        // The stored list is read fresh and written back whole, so each stop appends exactly one
        // record.
        List<ExerciseRecord> records = loadRecords();
        records.add(record);
        MMKV.defaultMMKV().encode("EXERCISE_DATA", JsonUtils.toJson(records));
        // Cleared before redrawing so showState sees the idle state and the button offers start
        // again.
        startTime = 0;
        showState();
        showRecords();
        ExerciseTipsDialog.launchDialog(this, 1);
    }

    /**
     * kcal = MET x body weight (kg: the weight page's 斤 halved, else 60) x hours; MET 7 for
     * aerobic exercise, 3.5 otherwise.
     */
    public static int burnedCalories(int durationSeconds, boolean aerobic) {
        int weight = MMKV.defaultMMKV().decodeInt("BMI_WEIGHT");
        // Example: 30 minutes aerobic with BMI_WEIGHT 120 gives 7 x 60 x 1800 / 3600 = 210; with
        // no stored weight (decodeInt gives 0) the 60 kg default also gives 210.
        return Math.round((aerobic ? 7f : 3.5f) * (weight > 0 ? weight / 2f : 60) * durationSeconds / 3600f);
    }

    public static List<ExerciseRecord> loadRecords() {
        List<ExerciseRecord> records = JsonUtils.fromJsonType(MMKV.defaultMMKV().decodeString("EXERCISE_DATA"),
                new TypeToken<List<ExerciseRecord>>() {
                }.getType());
        // Never returns null: a null parse result becomes a new empty ArrayList.
        return records == null ? new ArrayList<>() : records;
    }

    public final void showState() {
        boolean running = startTime != 0;
        actionView.setText(running ? R.string.exercise_stop : R.string.exercise_start);
        actionView.setBackgroundResource(running ? R.drawable.btn_blue_radius_10dp : R.drawable.btn_green_radius_10dp);
        // The box is locked while running, so the value stopExercise reads is the one set before
        // the start.
        aerobicBox.setEnabled(!running);
        // Chronometer counts from elapsedRealtime, so the base is moved back by the wall-clock
        // time already elapsed: 90 s into a session it is now minus 90 000 ms and shows 01:30;
        // when idle the display shows 00:00.
        chronometer.setBase(SystemClock.elapsedRealtime() - (running ? System.currentTimeMillis() - startTime : 0));
        if (running) {
            chronometer.start();
        } else {
            chronometer.stop();
        }
    }

    public final void showRecords() {
        recordsView.removeAllViews();
        List<ExerciseRecord> records = loadRecords();
        // Walks backward so the most recently appended record is listed first.
        for (int i = records.size() - 1; i >= 0; i--) {
            ExerciseRecord record = records.get(i);
            TextView item = new TextView(getContext());
            // Padding is in raw pixels, not dp.
            item.setPadding(0, 12, 0, 12);
            item.setText(getString(R.string.exercise_record_format,
                    DateUtil.formatDate(new Date(record.getCreateTime()), "yyyy-MM-dd HH:mm"),
                    record.getDuration() / 60, record.getDuration() % 60, record.getCalories()));
            recordsView.addView(item);
        }
    }
}
