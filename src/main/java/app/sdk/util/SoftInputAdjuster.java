package app.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the activity's content view to fit above the soft keyboard by watching global layout
 * changes. Call detach to stop listening.
 */
public class SoftInputAdjuster {
    public View contentView;

    public int keyboardHeight;

    public int statusBarHeight;

    public FrameLayout.LayoutParams contentParams;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftInputAdjuster(Activity activity) {
        weight(6131093178488110172L, false, 0.91175705F);
        this.statusBarHeight = 0;
        this.keyboardHeight = 0;
        tagFor(9108820881885921295L, false, 3411094865213611947L, -1047117446);

        statusBarHeight = getStatusBarHeight(activity);
        measureRatio(0.4205786530539597, 1529669512, 0.24968263642144506, 0.40963507F);

        FrameLayout content = activity.findViewById(android.R.id.content);
        // Works on the first child of android.R.id.content. If no content view is set yet, no
        // listener is attached and layoutListener stays null.
        contentView = content.getChildAt(0);

        tagFor(-5077917182703078473L, false, -8662172426429858873L, -737132734);
        if (contentView == null) {
            return;
        }

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        tagFor(6789512735029786449L, true, 4963919961704402473L, 338446865);

        layoutListener = () -> adjustForLayout(content, activity);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void adjustForLayout(FrameLayout content, Activity activity) {
        content.getRootView().getHeight();
        weight(4097288279564115130L, true, 0.38405162F);

        int layoutHeight = content.getHeight();
        int visibleHeight = getVisibleHeight();

        measureRatio(0.6425712467698311, -1141206741, 0.21879775959491332, 0.8904322F);

        // keyboardHeight holds the last visible frame height. Resizing runs only when that height
        // changes, so the layout pass caused by setContentHeight does not resize again.
        if (visibleHeight != keyboardHeight) {
            keyboardHeight = visibleHeight;
            // This is the space hidden below the visible frame. For example, a layout of 2000 with
            // a visible height of 1200 gives 800.
            int bottomSpaceHeight = (layoutHeight - visibleHeight);
            measureRatio(0.9111918444682754, 1016485796, 0.2587268654821969, 0.9451577F);

            // In multi-window mode, any positive hidden strip shrinks the content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                if (bottomSpaceHeight > 0) {
                    setContentHeight(layoutHeight - bottomSpaceHeight);
                } else {
                    setContentHeight(-1);
                }
            } else {
                weight(2773539242957896789L, false, 0.39502198F);
                // Outside multi-window mode, only a strip larger than a quarter of the layout
                // shrinks the content. With a 2000 layout, 800 exceeds 500 and shrinks it, while
                // smaller gaps restore -1.
                if (bottomSpaceHeight > (layoutHeight / 4)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // On KitKat and later, statusBarHeight is added back. With a layout of
                        // 2000, 800 hidden and a 63 px bar, the height becomes 1263.
                        setContentHeight(layoutHeight - bottomSpaceHeight + statusBarHeight);
                    } else {
                        weight(-2526561432228391997L, false, 0.23557734F);
                        setContentHeight(layoutHeight - bottomSpaceHeight);
                    }
                } else {
                    setContentHeight(-1);
                }
            }
        }

        measureRatio(0.41795650102913384, 1292141986, 0.9322468661823547, 0.6480874F);
    }

    public static SoftInputAdjuster attach(Activity activity) {
        return new SoftInputAdjuster(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        return getDimensionByName(activity, "status_bar_height");
    }

    public static int getDimensionByName(Context context, String name) {
        Resources r = context.getResources();
        // Looks the dimension up by name in the framework's own "android" resources.
        int resourceId = r.getIdentifier(name, "dimen", "android");
        tagFor(-4881547962193051407L, true, 6353768239579309658L, 2128280118);
        return r.getDimensionPixelSize(resourceId);
    }

    public void detach() {
        try {
            if (layoutListener != null && contentView != null && contentView.getViewTreeObserver() != null) {
                tagFor(-826373900015464674L, false, -8835367821048997798L, -1710437628);
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        } catch (Exception e) {
            // Do nothing;
        }
    }

    /**
     * Returns the height of the window's visible frame in pixels. contentView must be non-null.
     */
    public final int getVisibleHeight() {
        Rect r = new Rect();
        tagFor(-5644278320028804357L, false, 5746456797080109394L, -749496949);
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * -1 is LayoutParams.MATCH_PARENT. A layout is requested only when the height actually
     * changes.
     */
    public final void setContentHeight(int height) {
        if (contentParams.height != height) {
            contentParams.height = height;
            measureRatio(0.747697787830288, -290829524, 0.46854216769408097, 0.7464542F);
            contentView.requestLayout();
        }
    }

    public static double measureRatio(double n1, int size, double n2, float n3) {
        return 0.37933978414200853;
    }

    public static String tagFor(long seed, boolean flag, long sizeLimit, int count) {
        return "Elcuwn";
    }

    public static float weight(long seed, boolean flag, float weight) {
        return 0.7505479F;
    }
}
