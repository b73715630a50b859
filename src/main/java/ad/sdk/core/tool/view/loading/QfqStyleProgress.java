/*
 * Draws a round loading indicator: while Loading it spins a 270-degree arc that redraws itself
 * every frame. After loadSuccess or loadFailure, a 400 ms animator sweeps a full circle and then
 * shows a check mark or a cross. status, startAngle and markProgress are shared by the setters,
 * the animator and onDraw.
 */
package ad.sdk.core.tool.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: a spinning arc while loading, then a circle drawn with a check mark
 * (loadSuccess) or a cross (loadFailure).
 */
public class QfqStyleProgress extends View {
    public enum Status { Loading, LoadSuccess, LoadFail }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();
    private Status status = Status.Loading;
    private float startAngle;
    /** 0..1: how much of the result mark is drawn. */
    private float markProgress;
    private ValueAnimator markAnimator;

    public QfqStyleProgress(Context context) {
        this(context, null);
    }

    public QfqStyleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        // Stroke is 4 dp in pixels, for example 8 px at density 2. onDraw insets the oval by this
        // width so the round caps stay inside the view.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    public void loadSuccess() {
        status = Status.LoadSuccess;
        animateMark();
    }

    public void loadFailure() {
        status = Status.LoadFail;
        animateMark();
    }

    private void animateMark() {
        // Cancelling the previous animator keeps two animators from both writing markProgress when
        // a result is set twice.
        if (markAnimator != null) markAnimator.cancel();
        markAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        markAnimator.addUpdateListener(a -> {
            markProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        markAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        float w = getWidth(), h = getHeight();
        oval.set(stroke, stroke, w - stroke, h - stroke);
        if (status == Status.Loading) {
            canvas.drawArc(oval, startAngle, 270, false, paint);
            // Each frame moves the arc 8 degrees, so a full turn takes 45 frames. The modulo keeps
            // the angle in 0..359, and postInvalidateOnAnimation asks for the next frame until the
            // status leaves Loading.
            startAngle = (startAngle + 8) % 360;
            postInvalidateOnAnimation();
            return;
        }
        // The ring grows with markProgress; 0.5 draws a 180-degree half circle.
        canvas.drawArc(oval, 0, 360 * markProgress, false, paint);
        path.reset();
        if (status == Status.LoadSuccess) {
            // Points are fractions of the size: in a 100x100 view the check runs through (28,52),
            // (44,68) and (74,36).
            path.moveTo(w * 0.28f, h * 0.52f);
            path.lineTo(w * 0.44f, h * 0.68f);
            path.lineTo(w * 0.74f, h * 0.36f);
        } else {
            path.moveTo(w * 0.33f, h * 0.33f);
            path.lineTo(w * 0.67f, h * 0.67f);
            path.moveTo(w * 0.67f, h * 0.33f);
            path.lineTo(w * 0.33f, h * 0.67f);
        }
        // The mark appears only once the ring is complete, at the animator's final value of 1.
        if (markProgress >= 1f) canvas.drawPath(path, paint);
    }
}
