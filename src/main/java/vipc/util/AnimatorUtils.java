/*
 * Resets the animation duration scale to 1 by writing ValueAnimator's static sDurationScale field
 * through reflection, on Android 8.0 and later only.
 */
package vipc.util;

import android.animation.ValueAnimator;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * 动画工具类
 */
public class AnimatorUtils {

    public static void fixAnimatorDuration() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        if (!android.animation.ValueAnimator.areAnimatorsEnabled()) return;
        try {
            Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
            field.setAccessible(true);
            // Passing null targets the static field; any reflection failure is only printed.
            field.setFloat(null, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
