package review.habit.stats;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vip.qqf.common_library.R;

/**
 * Caches the count text, the day label and the bar view of one statistics item.
 */
public class StatViewHolder extends RecyclerView.ViewHolder {
    public TextView countView;
    public TextView dateView;
    /**
     * Its height is set in code by StatsAdapter in proportion to the day's count.
     */
    public View barView;

    public StatViewHolder(@NonNull View itemView) {
        super(itemView);
        countView = itemView.findViewById(R.id.tv_count);
        dateView = itemView.findViewById(R.id.tv_date);
        barView = itemView.findViewById(R.id.view_percent);
    }
}
