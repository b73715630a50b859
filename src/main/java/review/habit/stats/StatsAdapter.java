/*
 * Drives a seven-bar weekly chart of per-day counts read from MMKV. loadWeek fills items for
 * consecutive days from the week's Sunday, reading keys made of countKey plus the date, and
 * updateCount later replaces one day's value. Both store 1.5 times the largest count in maxCount,
 * so the tallest bar reaches two thirds of maxBarHeight. onBindViewHolder turns count divided by
 * maxCount into a bar height and colours today's entry blue.
 */
package review.habit.stats;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import vipc.util.DisplayUtils;

import app.util.DateUtil;

import vip.qqf.common_library.R;

public class StatsAdapter extends RecyclerView.Adapter<StatViewHolder> {
    public final List<DayStat> items = new ArrayList<>();
    /**
     * Despite the name, it holds a count: today's count from loadWeek, or the last value passed to
     * updateCount.
     */
    public int selectedIndex;
    /**
     * Stores 1.5 times the largest count; it is 0 when every count is 0, which makes every bar
     * flat.
     */
    public int maxCount;

    /**
     * Computed on first bind because converting 63.5dp to pixels needs a Context.
     */
    public int maxBarHeight;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public StatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics, parent, false);
        return new StatViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull StatViewHolder holder, int position) {
        if (maxBarHeight == 0) {
            maxBarHeight = DisplayUtils.dp2px(holder.itemView.getContext(), 63.5F);
        }

        DayStat stat = items.get(position);
        
        holder.countView.setText(String.valueOf(stat.count));
        holder.dateView.setText(stat.dayName);
        ViewGroup.LayoutParams para = holder.barView.getLayoutParams();
        if (maxCount > 0) {
            // If the largest count is 4, maxCount is 6; a day with a count of 4 gets a rate of
            // 0.667, and with a 127px maximum its bar is 84px.
            float rate = stat.count / (maxCount * 1f);
            para.height = (int) (rate * maxBarHeight);
        } else {
            para.height = 0;
        }
        holder.barView.setLayoutParams(para);

        int color = Color.parseColor(stat.today ? "#6099FF" : "#4D4D4D");
        holder.countView.setTextColor(color);
        holder.dateView.setTextColor(color);
        holder.barView.setBackgroundColor(color);

    }

    /**
     * maxCount restarts at 0, so maxChange becomes true whenever any day has a positive count.
     * That makes a full refresh the usual path; a single-item refresh happens only when every
     * count is 0.
     */
    public void updateCount(String date, int count) {
        maxCount = 0;
        boolean maxChange = false;
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            DayStat stat = items.get(i);
            // A day whose stored count already equals the new count is left alone.
            if (stat.date.equals(date) && stat.count != count) {
                stat.count = count;
                selectedIndex = count;
                index = i;
            }
            if (stat.count > maxCount) {
                maxChange = true;
                maxCount = stat.count;
            }
        }

        // leave headroom above the tallest bar
        maxCount = (int) (maxCount * 1.5);
        if (maxChange) notifyDataSetChanged();
        else if (index >= 0) notifyItemChanged(index);
    }

    /**
     * Appends to items without clearing it, and maxCount is not reset first, so each call adds
     * another seven entries.
     */
    public void loadWeek(String countKey) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String today = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        for (int i = 0; i < 7; i++) {
            String name = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.CHINESE);
            String date = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
            // A missing key decodes as 0, so days with no stored count get an empty bar.
            int count = MMKV.defaultMMKV().decodeInt(countKey + date);
            if (count > maxCount) maxCount = count;
            DayStat stat = new DayStat(count, name, date);
            if (date.equals(today)) {
                stat.today = true;
                stat.dayName = "今天";
                selectedIndex = stat.count;
            }
            items.add(stat);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Scaled by 1.5 for headroom, the same as in updateCount.
        maxCount = (int) (maxCount * 1.5);
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
