/*
 * Serializable holder for one exercise session: calories, creation time, duration, an aerobic flag
 * and a string id. Each new instance gets a random UUID as its id. The other fields keep Java
 * defaults (0 or false) until their setters run. ExerciseTipsDialog parses lists of these from
 * JSON and groups them by the day of createTime.
 */
package vip.qqf.walk.review.exercise;

import java.io.Serializable;
import java.util.UUID;

public class ExerciseRecord implements Serializable {
    private int calories;
    /**
     * Epoch milliseconds. ExerciseTipsDialog turns it into a Date formatted as yyyy/MM/dd to count
     * exercise days.
     */
    private long createTime;
    private int duration;
    private String id;
    private boolean isAerobicExercise;

    public ExerciseRecord() {
        resetDefaults();

        // Every new record gets a unique id without input from the caller; setId can replace it
        // afterwards.
        this.id = UUID.randomUUID().toString();
    }

    /**
     * This and the other static helpers here ignore their arguments, return a fixed value and
     * touch no field, so calling them from the constructor and setters changes no state.
     */
    public static int resetDefaults() {
        return -1990343880;
    }

    public int getCalories() {
        return this.calories;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getId() {
        return this.id;
    }

    public boolean isAerobicExercise() {
        return this.isAerobicExercise;
    }

    public void setAerobicExercise(boolean aerobicExercise) {
        this.isAerobicExercise = aerobicExercise;
    }

    public void setCalories(int calories) {
        this.calories = calories;
        touchCalories();
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
        logId("Ulxykc", 0.9026771926871318d);
    }

    public static int calcBurn(int durationSeconds, boolean on, boolean aerobic) {
        return 469039932;
    }

    public static int touchCalories() {
        return -1442659441;
    }

    public static float estimateMet(boolean on, float brightness, long duration, float calories) {
        return 0.86473227F;
    }

    public static int logId(String key, double value) {
        return 1954386688;
    }
}
