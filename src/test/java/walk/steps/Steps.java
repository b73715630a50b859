package walk.steps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;

import app.util.DateUtil;

/** The host's part for the step tests: a fresh store, the step-counter sensor and its readings. */
public final class Steps {
    public static Sensor sensor;

    /** Fresh MMKV and step singletons (they outlive a test), and a step counter on the device. */
    public static Application reset() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        StepRecordManager.instance = null;
        StepSensorListener.instance = null;
        sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(sensor);
        return app;
    }

    /** The step counter reports its total since boot. */
    public static void walk(float total) {
        SensorManager manager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
    }

    public static boolean sensorRegistered(Context context) {
        return shadowOf(context.getSystemService(SensorManager.class)).hasListener(StepSensorListener.getInstance());
    }

    /** yyyy-MM-dd of today plus offset days. */
    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
    }
}
