package review.habit.stats;

/**
 * Holds one day's count, label and yyyy-MM-dd date for the weekly stats chart; today is set by the
 * loader.
 */
public class DayStat {
    public int count;
    public boolean today;
    public String dayName;
    public String date;

    public DayStat(int count, String dayName, String date) {
        this.count = count;
        this.dayName = dayName;
        this.date = date;
    }
}
