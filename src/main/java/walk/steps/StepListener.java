package walk.steps;

/**
 * Told by StepRecordManager each time the day's count changes.
 */
public interface StepListener {
    void onStepDataChanged(StepData stepData);
}
