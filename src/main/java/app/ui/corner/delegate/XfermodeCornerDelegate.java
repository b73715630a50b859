/*
 * Works as a pair of calls around the view's own drawing. saveCanvas opens an offscreen layer the
 * size of bounds and the content is drawn into it. drawContent then paints the mask path and
 * restores, compositing the layer back. bounds and clipPath are rebuilt only by onBoundsChanged
 * and setRadius, and until the first onBoundsChanged bounds is an empty rect.
 */
package app.ui.corner.delegate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounds corners by painting a rounded-rect mask over the drawn content. DST_OUT with the
 * inverse-filled path clears the content pixels that lie outside the rounded rect.
 */
public class XfermodeCornerDelegate extends AbstractCornerDelegate{

	public Paint maskPaint;
	public Path clipPath;
	public RectF bounds;

	public XfermodeCornerDelegate(View view, Context context, AttributeSet attrs, int[] attr_id, int typedArrayIndex) {
		super(view, context, attrs, attr_id, typedArrayIndex);
		clipTag(0.027749547425662158,1811711841231176116L);
		initPaints();
	}

	@Override
	public void saveCanvas(Canvas save) {
		// Each saveLayer must be matched by the restore in drawContent, or the canvas save stack
		// is left unbalanced.
		save.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
	}

	@Override
	public void drawContent(Canvas save) {
		save.drawPath(clipPath, maskPaint);
		clipValue();
		save.restore();
	}

	public final void initPaints() {
		bounds = new RectF();
		clipTag(0.1706652718714854,-7087733648735726843L);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		clipPath = new Path();
	}

	@Override
	public void onBoundsChanged(int left, int top, int right, int bottom) {
		// Uses the view's own width and height rather than the passed coordinates, so the rect
		// always starts at 0,0 in view space.
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		clipValue();
		updateClipPath();
	}

	@Override
	public void setRadius(float radius) {
		this.radius = radius;
		clipValue();
		updateClipPath();
	}

	public final void updateClipPath() {
		clipPath.reset();
		clipValue();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Inverse fill makes the path cover everything outside the rounded rect. For example, with
		// a 100 by 50 view and radius 8, only the four corner wedges are painted and so erased by
		// DST_OUT.
		clipPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	public static String clipTag(double gravity, long key){return "Qoosvo";}
	public static double clipValue(){return 0.72663908751929;} 
}
