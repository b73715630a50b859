/*
 * Binds one habit into a grid or list cell, with the tag argument choosing how the cell looks. Tag
 * 0 sizes the cell as a square and shows selection, tag 1 shows finished state, tag 2 sets a
 * background colour from the habit, and tag 3 hides nameless cells and draws divider lines.
 */
package app.habit.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vipc.util.DisplayUtils;

import vip.qqf.common_library.R;
import vip.qqf.common_library.review.habit.Habit;

public class HabitViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView finishedView;
    public ImageView selectedIcon;
    public View rootView;
    public View verLine1, verLine2;

    public HabitViewHolder(@NonNull View itemView) {
        super(itemView);

        rootView = itemView.findViewById(R.id.item_root);
        iconView = itemView.findViewById(R.id.iv_icon);
        nameView = itemView.findViewById(R.id.tv_name);
        finishedView = itemView.findViewById(R.id.tv_finished);
        selectedIcon = itemView.findViewById(R.id.iv_selected);
        
        verLine1 = itemView.findViewById(R.id.ver_line1);
        verLine2 = itemView.findViewById(R.id.ver_line2);
    }

    public void bindHabit(int tag, Habit habit, int habitsSize) {
        // A null habit leaves whatever a recycled view last showed.
        if (habit == null) {
            return;
        }

        // 图标
        if (iconView != null) iconView.setImageResource(habit.getIcon());
        // 名称
        if (nameView != null) nameView.setText(habit.getName());
        // ok数
        if (finishedView != null) {
            finishedView.setText(habit.getCount() + "天");
        }

        if (tag == 0) {
            rootView.setSelected(habit.isSelected());
            selectedIcon.setSelected(habit.isSelected());
            ViewGroup.LayoutParams para = rootView.getLayoutParams();
            // Fits three squares across the screen after 51dp of spacing; for example, a 1080px
            // screen at density 3 gives (1080 − 153) / 3 = 309px per side.
            para.height = para.width = (DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dp2px(itemView.getContext(), 51f)) / 3;
            rootView.setLayoutParams(para);
        } else if (tag == 1) {
            selectedIcon.setSelected(habit.isFinished());
        } else if (tag == 2) {
            int bg = 0;
            // An unparsable colour string leaves bg at 0, which is a transparent background.
            try {
                bg = Color.parseColor(habit.getBgColor());
            } catch (Exception e) {
            }
            rootView.setBackgroundColor(bg);
        } else if (tag == 3) {
            int pos = getAdapterPosition();
            rootView.setVisibility(TextUtils.isEmpty(habit.getName()) ? View.GONE : View.VISIBLE);
            
            // In a five-column grid, positions 4 and 9 end the first and second rows; the first
            // line appears only when there are more than five habits.
            verLine1.setVisibility((habitsSize > 5 && pos == 4) ? View.VISIBLE : View.GONE);
            verLine2.setVisibility(pos == 9 ? View.VISIBLE : View.GONE);
        }
    }

}
