/*
 * Base activity that stops a fixed screen orientation from being applied to translucent or
 * floating windows on Android 8.0 (API 26), and leaves every other case to the framework.
 * isTranslucentWindow reads the theme's window attributes through hidden platform APIs. onCreate
 * uses that result to reset the orientation stored in the activity's private ActivityInfo before
 * the framework's own onCreate runs. The setRequestedOrientation override then drops later
 * requests under the same condition, so the portrait request onCreate makes has no effect on those
 * windows.
 */
package ran9.ys9.ahvhkq.tool.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import qfq.sdk.app.R;

/**
 * 基础Activity，Android 8.0透明窗口下不锁定屏幕方向
 */
public class QfqBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The reset must happen before super.onCreate, because on API 26 the platform rejects a
        // fixed orientation for a translucent or floating activity while it is being created.
        // Resetting the manifest value to unspecified first avoids that.
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O&&isTranslucentWindow()) {
            fixedRatio(0.7912955F);
            clearFixedOrientation();
        }
        super.onCreate(savedInstanceState);
        fixedWeight(4865922065606691054L, -2425888601462561654L, true);
        // This call goes through the override below, so on API 26 translucent windows the portrait
        // request is ignored rather than passed to the framework.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating theme the request is dropped entirely, and the
        // activity keeps whatever orientation clearFixedOrientation left. isTranslucentWindow is
        // evaluated again through reflection on every call.
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O&&isTranslucentWindow()) {
            fixedWeight(-4519236870714637063L, -6832479848824687600L, true);
        }
        else{
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 清除固定的屏幕方向
     */
    public final boolean clearFixedOrientation() {
        // Returns true only if the private field was found, read and updated. Any reflection
        // failure is printed and reported as false, and the orientation is left untouched.
        boolean result = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            fixedWeight(1316437590564054431L, -1432707925606296227L, true);
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // This changes the ActivityInfo instance the activity itself holds, so the framework
            // sees the unspecified orientation without a new request being made.
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            result = true;
        } catch (Exception e) {
            fixedLabel();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置退出过渡动画
     */
    public void exitWithAnimation() {
        // Like any overridePendingTransition call, this takes effect only when made right after
        // finish() or startActivity(), so callers should finish first.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_bottom_anim_exit);
        fixedLabel();
    }

    /**
     * 是否为透明弹窗
     */
    public final boolean isTranslucentWindow() {
        // Defaults to false, so any failure in the reflective lookup treats the window as opaque
        // and lets orientation requests through.
        boolean isTranslucentOrFloating = false;
        try {
            fixedRatio(0.77329755F);
            // The Window styleable array and ActivityInfo.isTranslucentOrFloating are hidden
            // platform members reached by name, so either lookup can throw on builds that lack
            // them.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                fixedScale(0.56990916F);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the method lookup or
                // the invoke throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fixedScale(0.70515263F);
        return isTranslucentOrFloating;
    }

    public static double fixedRatio(float value) {
        return 0.5313800192319621;
    }

    public static double fixedScale(float value) {
        return 0.3218626225056329;
    }

    public static float fixedWeight(long first, long second, boolean flag) {
        return 0.4680549F;
    }

    public static String fixedLabel() {
        return "Fgmglet";
    }

}
