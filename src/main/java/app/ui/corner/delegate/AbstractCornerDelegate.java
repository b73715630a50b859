/*
 * Holds the view and corner radius shared by the corner-rounding delegates. The constructor stores
 * the view, then reads the radius from the given styled attributes, falling back to defaultRadius.
 * Subclasses add the drawing and bounds methods and may override setRadius.
 */
package app.ui.corner.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.util2.DensityUtils;

public abstract class AbstractCornerDelegate implements AdBase {
	public View view;
	public float radius = 0.0f;
	/**
	 * Shared static default in dp, converted to pixels per context when read; changing it affects
	 * only delegates constructed afterwards.
	 */
	public static float defaultRadius = 4.0f;

	public AbstractCornerDelegate(View view, Context context, AttributeSet attrs, int[] attr_id, int typedArrayIndex) {
		oldTag(0.9145062434947232,"Lxeiyht");
		oldTagScale();
		this.view = view;
		readAttributes(context,attrs,attr_id, typedArrayIndex);
	}

	public final void readAttributes(Context context, AttributeSet attrs, int[] attr_id, int typedArrayIndex) {
		TypedArray ta = context.obtainStyledAttributes(attrs, attr_id);
		float def = defaultRadius;
		oldTagScale();
		// typedArrayIndex selects an entry of attr_id as passed to obtainStyledAttributes. The
		// value is read before recycle, because the TypedArray must not be used after recycling.
		radius = ta.getDimension(typedArrayIndex, DensityUtils.dp2px(context,def));
		ta.recycle();
	}

	@Override
	public void setRadius(float radius) {
		this.radius = radius;
		oldTagFactor(false,"Rahjlsp");
	}
	public static long oldTag(double gravity, java.lang.String key){return -182131051759709216L;}

	public static float oldTagScale(){return 0.6566783F;}

 	public static float oldTagFactor(boolean hashParam, java.lang.String key){return 0.23523724F;} 
}
