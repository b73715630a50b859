/*
 * Shows a week-based habit tracker: a grid of habits to tap, a row of seven day labels, a grid of
 * habits recorded for the chosen day with an empty placeholder, and a list of counted habits with
 * a running total. onCreateView wires the selectable grid, then the week row (which preselects
 * today and fills the day grid), then the counted list and total. Tapping a habit goes through
 * recordHabit, which files it under selectedDate and refreshes the day grid, counted list and
 * total. Tapping a day label goes through selectDay, which reloads only the day grid.
 * selectedDate, selectedDayView and emptyView are shared by these paths and stay null until their
 * views are built.
 */
package app.habit.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import vipc.util.ClickUtils;

import app.util.DateUtil;
import app.util.TextSpanUtil;

import vip.qqf.common_library.R;
import vip.qqf.common_library.review.habit.Habit;

public class HabitRecordFragment extends Fragment {
    
    public HabitAdapter selectAdapter;
    public HabitAdapter countedAdapter;
    public HabitAdapter finishedAdapter;
    
    /**
     * Day whose habits the day grid shows, as "yyyy-MM-dd", the same format used as each week
     * label's tag.
     */
    public String selectedDate;
    /**
     * Week label currently coloured blue; it is turned back to grey when another day is chosen.
     */
    public TextView selectedDayView;

    public TextView totalView;
    public TextView startDateView;
    /**
     * Set only in initWeekRow, so earlier callers check it for null.
     */
    public View emptyView;

    /**
     * Adapters are built here rather than in onCreateView, so they already exist when views are
     * wired and outlive any single view hierarchy.
     */
    public HabitRecordFragment() {
        selectAdapter = new HabitAdapter(1);
        countedAdapter = new HabitAdapter(2);
        finishedAdapter = new HabitAdapter(3);
    }

    private void recordHabit(Habit habit) {
        MMKV mkv = MMKV.defaultMMKV();
        // The start date is written once; later records leave the first stored text unchanged.
        if (!mkv.contains("m_start_record_habit")) {
            String content = DateUtil.formatDate(new Date(), "yyyy年MM月dd日开始记录");
            mkv.encode("m_start_record_habit", content);
            if (startDateView != null) startDateView.setText(content);
        }

        // Falls back to today if no week label has set the date yet.
        if (selectedDate == null) selectedDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        finishedAdapter.recordHabit(selectedDate, habit);
        if (emptyView != null) emptyView.setVisibility(finishedAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        countedAdapter.refreshCountedList();
        
        updateTotalCount();
    }

    /**
     * Reads the date from the label's tag set in initWeekRow, so only those labels can be passed
     * here.
     */
    private void selectDay(TextView textView) {
        if (selectedDayView != null) {
            selectedDayView.setTextColor(Color.parseColor("#808080"));
        }
        textView.setTextColor(Color.parseColor("#6099ff"));
        selectedDate = textView.getTag().toString();
        finishedAdapter.loadDayHabits(selectedDate);
        if (emptyView != null) emptyView.setVisibility(finishedAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        selectedDayView = textView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habit, container, false);

        initSelectedView(view);
        initWeekRow(view);
        initCountedView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just after creation, so the selectable grid is refreshed
        // whenever the fragment returns to the screen.
        selectAdapter.refreshSelectedList();
    }

    public final void initCountedView(View view) {
        // totalView must be assigned before updateTotalCount, which writes into it.
        totalView = view.findViewById(R.id.tv_total);
        updateTotalCount();
//        单独设置文字
        MMKV mkv = MMKV.defaultMMKV();
        startDateView = view.findViewById(R.id.tv_start_date);
        // Stays empty until the first habit is recorded, since recordHabit is what stores this
        // key.
        String recordDate = mkv.decodeString("m_start_record_habit");
        startDateView.setText(recordDate);

        RecyclerView countedHabits = view.findViewById(R.id.rv_counted);
        countedHabits.setLayoutManager(new LinearLayoutManager(getContext()));
        countedHabits.setAdapter(countedAdapter);
        countedAdapter.reloadHabits();
    }

    public final void initSelectedView(View view) {
        RecyclerView selectedHabits = view.findViewById(R.id.rv_selected);
        selectedHabits.setLayoutManager(new GridLayoutManager(getContext(), 5));
        selectedHabits.setAdapter(selectAdapter);
        selectAdapter.setListener(habit -> {
            recordHabit(habit);
        });
        selectAdapter.reloadHabits();

    }

    /**
     * Counts the MMKV keys that start with "m_habit:"; for example, the keys "m_habit:a",
     * "m_habit:b" and "m_start_record_habit" give 2, shown as "累计记录好习惯 2天". If allKeys returns
     * null, the count is 0.
     */
    public final void updateTotalCount() {
        String[] keys = MMKV.defaultMMKV().allKeys();
        int count = 0;
        if (keys != null) {
            for (String key : keys) {
                if (key.startsWith("m_habit:")) {
                    count++;
                }
            }
        }
        TextSpanUtil.setPrefixedText(totalView, "累计记录好习惯 ", count + "天", "#e83c3c", 16);
    }

    public final void initWeekRow(View view) {
        LinearLayout linearLayout = view.findViewById(R.id.ll_week);
        Calendar calendar = Calendar.getInstance();
        // Clears the time of day so today's string and the dates of the stepped days are computed
        // from midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String today = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        // Moves to Sunday of the calendar's current week; whether that Sunday is the first or last
        // day depends on the locale's first day of the week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        for (int i = 0; i < 7; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(12f);
            textView.setGravity(Gravity.CENTER);
            String name = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.CHINESE);
            String date = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
            // Today's label reads "今天" and starts selected; the other labels show the short
            // Chinese weekday name.
            if (date.equals(today)) {
                selectedDayView = textView;
                selectedDate = date;
                textView.setText("今天");
                textView.setTextColor(Color.parseColor("#6099ff"));
            } else {
                textView.setText(name);
                textView.setTextColor(Color.parseColor("#808080"));
            }
            textView.setTag(date);
            // Zero width with weight 1 and a WRAP_CONTENT (-2) height splits the row evenly among
            // the seven labels.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, -2);
            param.weight = 1;
            textView.setLayoutParams(param);
            ClickUtils.setDebouncedClick(textView, () -> {
                selectDay(textView);
            });
            linearLayout.addView(textView);
            // Advances one day, so the seven labels cover consecutive dates.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        RecyclerView unInputHabits = view.findViewById(R.id.rv_finished);
        unInputHabits.setLayoutManager(new GridLayoutManager(getContext(), 5));
        unInputHabits.setAdapter(finishedAdapter);
        finishedAdapter.reloadHabits();

        emptyView = view.findViewById(R.id.ll_empty);
        // The placeholder shows only when the chosen day has no items.
        emptyView.setVisibility(finishedAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

}
