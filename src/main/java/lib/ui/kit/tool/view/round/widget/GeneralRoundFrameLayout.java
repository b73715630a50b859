/*
 * Clips a FrameLayout's children to rounded corners by delegating to a CornerHelper. The
 * constructor passes it the view, the attributes and the styleable ids, each layout passes it the
 * new bounds, and every child draw pass is wrapped between its drawBefore and drawAfter calls.
 */
package lib.ui.kit.tool.view.round.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.corner.helper.CornerHelper;
import vip.qqf.walk.R;

/** A FrameLayout whose children are clipped to rounded corners (attribute corner_radius). */
public class GeneralRoundFrameLayout extends FrameLayout {
    private final CornerHelper cornerHelper;

    public GeneralRoundFrameLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerHelper = new CornerHelper(this, context, attrs, R.styleable.GeneralRoundFrameLayout,
                R.styleable.GeneralRoundFrameLayout_corner_radius);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        cornerHelper.layout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Order matters: the helper runs first, the children draw through super, then the helper
        // runs again, so all child drawing falls between the two calls.
        cornerHelper.drawBefore(canvas);
        super.dispatchDraw(canvas);
        cornerHelper.drawAfter(canvas);
    }
}
