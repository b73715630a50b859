/*
 * Keeps one habit list and rebuilds it from MMKV on each refresh, then notifies the RecyclerView
 * for a full rebind. reloadHabits picks the refresh by mode, and any mode other than 1 or 2 shows
 * today's ids. recordHabit writes to the store and then switches the list to that day. Ids are
 * indexes into Habit.NAMES, and the counted list scans every MMKV key with the day prefix.
 */
package app.habit.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.util.DateUtil;

import vip.qqf.common_library.R;
import vip.qqf.common_library.review.habit.Habit;

/**
 * The habit lists of HabitRecordFragment. mode 1: the habits to tap (done today checked);
 * 2: each habit recorded at least once, with its number of days; 3: the habits of one day.
 * A day's habits are kept in MMKV under "m_habit:yyyy-MM-dd" as comma-separated ids.
 */
public class HabitAdapter extends RecyclerView.Adapter<HabitViewHolder> {

    public interface OnHabitClick {
        void onHabitClick(Habit habit);
    }

    public final int mode;
    public final List<Habit> habits = new ArrayList<>();
    public OnHabitClick listener;

    public HabitAdapter(int mode) {
        this.mode = mode;
    }

    public void setListener(OnHabitClick listener) {
        this.listener = listener;
    }

    public static String key(String date) {
        return "m_habit:" + date;
    }

    public static List<String> dayIds(String date) {
        String ids = MMKV.defaultMMKV().decodeString(key(date));
        // A missing or empty string gives a fresh empty list. The copy into an ArrayList makes the
        // result mutable so recordHabit can add to it; for example, "0,3" gives ["0","3"].
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    public void reloadHabits() {
        if (mode == 1) refreshSelectedList();
        else if (mode == 2) refreshCountedList();
        else loadDayHabits(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
    }

    public void refreshSelectedList() {
        List<String> today = dayIds(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        habits.clear();
        for (int i = 0; i < Habit.NAMES.length; i++) {
            Habit habit = new Habit(i);
            // Ids are compared as strings, so habit 3 is checked when today's list holds "3".
            habit.finished = today.contains(String.valueOf(i));
            habits.add(habit);
        }
        notifyDataSetChanged();
    }

    public void refreshCountedList() {
        int[] counts = new int[Habit.NAMES.length];
        String[] keys = MMKV.defaultMMKV().allKeys();
        if (keys != null) {
            for (String key : keys) {
                if (!key.startsWith("m_habit:")) continue;
                // substring(8) strips the 8-character prefix "m_habit:" and leaves the date. Each
                // id on each day adds one, so id 2 stored on three days gives a count of 3. Every
                // stored id must parse as an int below Habit.NAMES.length.
                for (String id : dayIds(key.substring(8))) counts[Integer.parseInt(id)]++;
            }
        }
        habits.clear();
        for (int i = 0; i < counts.length; i++) {
            // Habits never recorded on any day are left out of the counted list.
            if (counts[i] == 0) continue;
            Habit habit = new Habit(i);
            habit.count = counts[i];
            habits.add(habit);
        }
        notifyDataSetChanged();
    }

    public void loadDayHabits(String date) {
        habits.clear();
        for (String id : dayIds(date)) {
            // Ids keep their stored order, so the day list shows habits in the order they were
            // recorded.
            Habit habit = new Habit(Integer.parseInt(id));
            habit.finished = true;
            habits.add(habit);
        }
        notifyDataSetChanged();
    }

    /** Adds the habit to the day once; the day's list is shown afterwards. */
    public void recordHabit(String date, Habit habit) {
        List<String> ids = dayIds(date);
        // An id already present is not written again, so each habit counts at most once per day.
        if (!ids.contains(String.valueOf(habit.id))) {
            ids.add(String.valueOf(habit.id));
            MMKV.defaultMMKV().encode(key(date), TextUtils.join(",", ids));
        }
        loadDayHabits(date);
    }

    @NonNull
    @Override
    public HabitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Mode 1, and any mode other than 2 or 3, uses the plain item layout.
        int layout = mode == 2 ? R.layout.item_habit_counted : mode == 3 ? R.layout.item_habit_finished : R.layout.item_habit;
        return new HabitViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HabitViewHolder holder, int position) {
        Habit habit = habits.get(position);
        holder.bindHabit(mode, habit, habits.size());
        // With no listener the click handler is set to null, so a recycled view does not keep a
        // handler from an earlier bind.
        holder.itemView.setOnClickListener(listener == null ? null : (View v) -> {
            listener.onHabitClick(habit);
            // Only the tap list refreshes itself after a click, re-reading today's ids once the
            // listener has run.
            if (mode == 1) refreshSelectedList();
        });
    }

    @Override
    public int getItemCount() {
        return habits.size();
    }
}
