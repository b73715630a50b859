/*
 * Picks a corner-rounding delegate by API level and forwards a view's calls to it: the outline
 * delegate on Lollipop and later, otherwise the layer-and-mask one. A host view calls drawBefore
 * before drawing its content and drawAfter after it. It calls layout whenever bounds change, so
 * the mask variant has a current path.
 */
package app.ui.corner.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.ui.corner.delegate.AdBase;
import app.ui.corner.delegate.OutlineCornerDelegate;
import app.ui.corner.delegate.XfermodeCornerDelegate;

public class CornerHelper {

	public CornerHelper(View view, Context context, AttributeSet attrs, int[] attr_id, int typedArrayIndex) {
		oldTag();
		initDelegate(view, context, attrs, attr_id, typedArrayIndex);
	}

	public void setRadius(float radius) {
		delegate.setRadius(radius);
		haveInits("Avgca","Okvfqvrfv",false,1605619348);
	}

	/**
	 * changed is ignored; every layout call rebuilds the delegate's bounds.
	 */
	public void layout(boolean changed, int left, int top, int right, int bottom) {
		delegate.onBoundsChanged(left, top, right, bottom);
	}

	public final void initDelegate(View view, Context context, AttributeSet attrs, int[] attr_id, int typedArrayIndex) {
		// The choice is fixed at construction, and both delegates read the radius from the same
		// attributes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			oldTagCode("Mndcpwb",2842774275612431134L,false,1485419373);
			delegate = new OutlineCornerDelegate(view, context, attrs, attr_id, typedArrayIndex);
		} else {
			delegate = new XfermodeCornerDelegate(view, context, attrs, attr_id, typedArrayIndex);
		}
		oldTagStamp(-171544519);
	}

	public void drawBefore(Canvas canvas) {
		delegate.saveCanvas(canvas);
		oldTagStamp(-1933514949);
	}

	/**
	 * For the outline delegate this reinstalls the provider on each draw. For the mask delegate it
	 * paints the mask and restores the layer opened in drawBefore, so the two calls must be
	 * paired.
	 */
	public void drawAfter(Canvas canvas) {
		delegate.drawContent(canvas);
	}

	public AdBase delegate;
 	public static int oldTagCode(java.lang.String hashParam, long value, boolean gravity, int key){return 1121307897;}
 	public static String oldTag(){return "Iwckegjwq";}
 	public static void haveInits(java.lang.String hashParam, java.lang.String second, boolean gravity, int key){}
 	public static long oldTagStamp(int second){return -6008164144516828321L;}
}
