/*
 * Describes one habit whose name, icon and card colour are all looked up by id in three parallel
 * tables of ten entries. Index i of each table belongs to the same habit, and id must lie in 0..9.
 * The count and the two flags are plain public fields that callers set directly.
 */
package vip.qqf.common_library.review.habit;

import vip.qqf.common_library.R;

/**
 * One habit of the fixed catalogue of ten (icons ic_habit_01…10). count, selected and finished
 * belong to the list that shows it.
 */
public class Habit {
    public static final String[] NAMES = {"早起", "喝水", "吃早餐", "运动", "读书", "吃水果", "午休", "早睡", "冥想", "护眼"};
    public static final String[] COLORS = {"#FFB74D", "#4FC3F7", "#FFD54F", "#81C784", "#9575CD",
            "#F06292", "#4DB6AC", "#7986CB", "#A1887F", "#AED581"};
    public static final int[] ICONS = {R.mipmap.ic_habit_01, R.mipmap.ic_habit_02, R.mipmap.ic_habit_03,
            R.mipmap.ic_habit_04, R.mipmap.ic_habit_05, R.mipmap.ic_habit_06, R.mipmap.ic_habit_07,
            R.mipmap.ic_habit_08, R.mipmap.ic_habit_09, R.mipmap.ic_habit_10};

    public final int id;
    public int count;
    public boolean selected;
    public boolean finished;

    public Habit(int id) {
        this.id = id;
    }

    public int getIcon() {
        // An id outside 0..9 throws ArrayIndexOutOfBoundsException here and in getName and
        // getBgColor.
        return ICONS[id];
    }

    public String getName() {
        return NAMES[id];
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getBgColor() {
        return COLORS[id];
    }
}
