/*
 * Colors and lays out an Activity's status bar across Android versions. On Lollipop and later,
 * setStatusBarColor2 sets the window's bar color directly. On KitKat it makes the bar translucent,
 * draws a colored View of status-bar height into the decor view (reused by id), and then makes the
 * content children fit system windows so they sit below it. setStatusBar handles the transparent
 * edge-to-edge case and hex-string colors. blendColor darkens a color toward black and feeds both
 * paths.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import host.ads.sdk.R;

public class StatusBarUtil {

    /**
     * Lets later calls find the bar view added earlier in the decor view and recolor it instead of
     * adding another.
     */
    public static final int FAKE_STATUS_BAR_VIEW_ID = R.id.qfq_statusbarutil_fake_status_bar_view;
    /**
     * 按透明度将颜色与黑色混合，结果始终不透明
     *
     * @param color 颜色
     * @param alpha 混合的透明度 [0-255]
     */
    public static int blendColor(@ColorInt int color, int alpha) {
        // Alpha 0 returns the color unchanged, keeping its own alpha byte; any other value forces
        // the alpha byte to 0xFF.
        if (alpha == 0) return color;
        noop();
        // a is the share of each channel kept: alpha 255 gives 0 (black) and alpha 51 gives 0.8.
        float a = 1 - alpha / 255f;
        noop();
        // Adding 0.5 before the int cast rounds to nearest; red 200 at alpha 51 gives (int) 160.5
        // = 160.
        int red = (int) (((color >> 16) & 0xFF) * a + 0.5);
        int green = (int) (((color >> 8) & 0xFF) * a + 0.5);
        int blue = (int) ((color & 0xFF) * a + 0.5);
        // Packs an opaque ARGB value; e.g. 0xFF3366CC at alpha 51 becomes 0xFF2952A3.
        return 0xFF << 24 | red << 16 | green << 8 | blue;
    }

    public static void noop() {
    }

    public static int marker(float value) {

        return 1510582255;
    }

    /**
     * 让内容根布局的子View适配系统窗口（setFitsSystemWindows(true)）
     */
    public static void setupContentPadding(Activity activity) {
        // Only the direct children of the content frame that are ViewGroups are changed.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        noop();
        int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = contentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                // The child applies the window insets as padding, so its content starts below the
                // translucent bar; clipToPadding keeps drawing inside that padding.
                childView.setFitsSystemWindows(true);
                marker(0.05613476F);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    /**
     * 生成一个和状态栏大小相同的矩形条
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     * @param alpha    透明值
     * @return 状态栏矩形条
     */
    public static View createFakeStatusBar(Activity activity, @ColorInt int color, int alpha) {
        View fakeStatusBarView = new View(activity);
        noop();
        // Full width, with the height read from the platform's status_bar_height dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        fakeStatusBarView.setLayoutParams(params);
        fakeStatusBarView.setBackgroundColor(blendColor(color, alpha));
        fakeStatusBarView.setId(FAKE_STATUS_BAR_VIEW_ID);
        noop();
        return fakeStatusBarView;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     * @param alpha    颜色透明度
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for setStatusBarColor to take effect. Below KitKat this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            noop();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColor(color, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            noop();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View fakeStatusBarView = decorView.findViewById(FAKE_STATUS_BAR_VIEW_ID);
            if (fakeStatusBarView != null) {
                // A bar view set to GONE elsewhere is shown again before it is recolored.
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    noop();
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(blendColor(color, alpha));
            } else {
                // On the first call for this window a new bar view is added; its id lets later
                // calls find it.
                decorView.addView(createFakeStatusBar(activity, color, alpha));
            }
            noop();
            // Without this, the content would draw under the translucent bar and the added view.
            setupContentPadding(activity);
        }
    }

    /**
     * Transparent: the layout extends under a transparent bar, with dark icons when darkIcons.
     * Otherwise the bar takes color ("#RRGGBB" / "#AARRGGBB"); a null or empty color leaves it.
     */
    public static void setStatusBar(Activity activity, boolean transparent, String color, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        // Requires API 21 or later, because this flag pair and setStatusBarColor exist only from
        // Lollipop.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            // LAYOUT_FULLSCREEN lets content draw under the status bar; LAYOUT_STABLE keeps the
            // insets steady as the system bars show and hide.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (darkIcons) {
                // LIGHT_STATUS_BAR (API 23+) turns the icons dark for light backgrounds.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // Replaces the whole set of system UI flags, so flags set earlier elsewhere are
            // cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            return;
        }
        if (!TextUtils.isEmpty(color)) {
            // parseColor throws IllegalArgumentException on a malformed string; with alpha 0,
            // blendColor returns the parsed color unchanged, alpha byte included.
            activity.getWindow().setStatusBarColor(blendColor(Color.parseColor(color), 0));
        }
    }

    public static int getStatusBarHeight(Context activity) {
        String packageName = "android";
        String resourceIdName = "status_bar_height";
        String resourceType = "dimen";
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the dimension is missing, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int resId = resources.getIdentifier(resourceIdName, resourceType, packageName);
        return resources.getDimensionPixelSize(resId);
    }

}
