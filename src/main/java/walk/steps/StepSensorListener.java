/*
 * Singleton that listens to the hardware step counter and forwards each cumulative reading to
 * StepRecordManager.updateFromSensor, which turns it into the day's total. register does nothing
 * while sensorManager is set, and unregister clears it so that a later register attaches again
 * with the new context.
 */
package walk.steps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class StepSensorListener implements SensorEventListener {
    public static StepSensorListener instance;

    public static StepSensorListener getInstance() {
        if (instance == null) {
            synchronized (StepSensorListener.class) {
                if (instance == null) {
                    instance = new StepSensorListener();
                }
            }
        }
        return instance;
    }

    public SensorManager sensorManager;
    public Sensor stepSensor;
    public Context appContext;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The step counter reports a running total as a float in values[0]; the merge derives
            // day steps from differences between readings.
            long steps = (long) event.values[0];
            StepRecordManager.getInstance().updateFromSensor(appContext , steps);
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, stepSensor);
        }
        sensorManager = null;
    }

    public void register(Context context) {
        // A second register while one is active keeps the first context.
        if (sensorManager == null) {
            appContext = context;
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            }

            if (sensorManager != null) {
                sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }
}
