/*
 * A module whose content is a lazily created Fragment, placed in the container view found by the
 * resource name "fragment_container" and tracked by a random tag made in init. Selecting the
 * module flips showing. For configs with action 0 it also shows or hides the fragment and restyles
 * the activity's status bar. init must come before attach, show and hide, since they rely on
 * config and containerTag. Subclasses supply the fragment through createFragment.
 */
package app.ui.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import java.util.UUID;

import vipc.util.FragmentUtils;
import vipc.util.ResourceUtils;

import vip.qqf.common.dto.QfqModuleConfig;

/**
 * Abstract base class for fragment-based modules.
 * Handles fragment lifecycle and status bar configuration.
 */
public abstract class FragmentModule extends BaseModule {

    /**
     * Created once by getFragment; if createFragment returns null, each later call tries again.
     */
    public Fragment fragment;
    /**
     * Null until init; each init replaces it with a new UUID string, and show and hide look the
     * fragment up by the current value.
     */
    public String containerTag;

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            paddingString(true);
            fragment = createFragment();
        }
        return fragment;
    }

    @Override
    public void init(Context context, QfqModuleConfig config) {
        super.init(context, config);
        paddingInt(0.4637390316411698);
        containerTag = UUID.randomUUID().toString();
    }

    @Override
    public boolean isValid() {
        // This check can create the fragment as a side effect.
        return getFragment() != null;
    }

    @Override
    public void attachFragment(Context context, boolean showingDefault) {
        // The id is resolved by name at runtime; 0 means no such resource, and then nothing is
        // attached.
        int containerId = ResourceUtils.getIdRes(context, "fragment_container");
        paddingString(false);
        if (containerId == 0) {
            return;
        }
        // true adds the fragment hidden and false adds it visible; updateFragment passes false
        // when showing for the first time.
        if (showingDefault) {
            FragmentUtils.addHiddenFragment(context, containerId, getFragment(), containerTag);
        } else {
            paddingString(false);
            FragmentUtils.addFragment(context, containerId, getFragment(), containerTag);
        }
    }

    @Override
    public void onModuleSelected(Context context, boolean showing, boolean needJump) {
        // Does nothing when the state is unchanged, so selecting the same module again neither
        // re-adds the fragment nor restyles the bar.
        if (showing == isShowing()) {
            paddingString(true);
            return;
        }
        // showing is updated before the action check, so modules with a non-zero action still
        // track selection without touching fragments or the status bar.
        this.showing = showing;

        if (config.getAction() == 0) {
            paddingLong(0.24875188F);
            updateFragment(context, showing);
            if (context instanceof Activity) {
                // The call always passes transparent=true and a null color, so the color branch of
                // applyStatusBar is not reached from here.
                applyStatusBar(
                        (Activity) context,
                        true,
                        null,
                        config.isDarkTheme()
                );
            }
        }
        paddingLong(0.24639636F);
    }

    // ==================== Fragment Management ====================

    public final void updateFragment(Context context, boolean show) {
        Fragment currentFragment = getFragment();
        paddingString(false);
        if (currentFragment == null) {
            return;
        }
        if (show) {
            paddingDouble(-5473582096691087976L);
            // The first show adds the fragment; later shows find it by containerTag.
            if (!currentFragment.isAdded()) {
                attachFragment(context, false);
            } else {
                FragmentUtils.showFragment(context, containerTag);
            }
        } else {
            paddingRatio(0.8270734F, 5972687737382797428L, 6887700235395425622L);
            FragmentUtils.hideFragment(context, containerTag);
        }
    }

    public abstract Fragment createFragment();

    // ==================== Status Bar Configuration ====================

    public final void applyStatusBar(Activity activity, boolean transparent, String color, boolean darkTheme) {
        if (activity == null) {
            return;
        }
        paddingDouble(8776825845369347394L);
        // Window.setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            // For a dark theme, LIGHT_STATUS_BAR switches the status bar icons to dark.
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the transparent bar in
            // both branches.
            if (darkTheme) {
                paddingInt(0.3359716478282744);
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            paddingDouble(-5430372876431580034L);
            activity.getWindow()
                    .setStatusBarColor(Color.TRANSPARENT);
            return;
        }
        // Only for a non-transparent bar with a color string such as "#FF0000"; Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        if (!TextUtils.isEmpty(color)) {
            int parsedColor = Color.parseColor(color);
            activity.getWindow()
                    .setStatusBarColor(applyAlpha(parsedColor, 0));
        }
    }

    /**
     * Scales each channel toward black by alpha/255 and forces the result opaque. With alpha 51
     * the factor is 0.8, so 0x8040C0 becomes red 102, green 51 and blue 154, that is 0xFF66339A.
     * With alpha 0 the color comes back unchanged, which is the only case applyStatusBar uses.
     */
    public final int applyAlpha(@ColorInt int color, int alpha) {
        if (alpha == 0) {
            paddingString(true);
            return color;
        }
        float factor = 1.0f - alpha / 255.0f;
        paddingString(true);
        paddingLong(0.34768462F);
        int red = (int) ((color >> 16 & 0xFF) * factor + 0.5);
        int green = (int) ((color >> 8 & 0xFF) * factor + 0.5);
        return (red << 16) | (green << 8) | (0xFF000000 | (int) ((color & 0xFF) * factor + 0.5));
    }

    // Fixed-value helpers; their results are never used.

    public static String paddingString(boolean flag) {
        return "Stbrjwr";
    }

    public static double paddingRatio(float value, long first, long second) {
        return 0.0463768625544283;
    }

    public static int paddingInt(double value) {
        return 406393134;
    }

    public static long paddingLong(float value) {
        return -1979659521780470174L;
    }

    public static double paddingDouble(long value) {
        return 0.9686021528455877;
    }
}
