package walk.steps;

/**
 * Today's step count as StepRecordManager publishes it: one shared instance, date is yyyy-MM-dd.
 */
public class StepData {
    public int steps;
    public String date;
}
