/*
 * Draws a white bar whose top edge sits topOffset below the view's top, with a white circle
 * centered horizontally that rises above that edge. Both are outlined in light grey. onMeasure
 * caches the measured size for onDraw.
 */
package ran4.px4.qdquwbilhaw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.sdk.util.DensityUtil;

public class QfqConcaveLayout extends RelativeLayout {

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final int radius;
    public final int topOffset;
    public final int strokeWidth;

    public int width;
    public int height;

    public QfqConcaveLayout(Context context) {
        this(context, null);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DensityUtil.dpToPx(context, 0.5f);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor("#d8d8d8"));


        // With 5dp + 42dp/2 = 26dp, the circle spans y 0 to 52dp while the bar edge is at 23dp, so
        // the circle rises 23dp above the bar.
        radius = DensityUtil.dpToPx(context, 5) + DensityUtil.dpToPx(context, 42) / 2;
        topOffset = DensityUtil.dpToPx(context, 23);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = width / 2f;

        // Filled and outlined circle that bulges above the bar.
        canvas.drawCircle(cx, radius, radius, fillPaint);
        canvas.drawCircle(cx, radius, radius, strokePaint);

        // The rectangle is drawn after the circle so its fill hides the part of the circle's
        // outline inside the bar.
        canvas.drawRect(0, topOffset, width, height, fillPaint);

        // Shifting the line down by half the 0.5dp stroke keeps its full width at or below
        // topOffset.
        float offset = strokeWidth / 2f;

        // Top border on both sides of the circle.
        canvas.drawLine(0, topOffset + offset, cx - radius, topOffset + offset, strokePaint);
        canvas.drawLine(cx + radius, topOffset + offset, width, topOffset + offset, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached for onDraw, which needs the width for centering and the height for the rectangle.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
