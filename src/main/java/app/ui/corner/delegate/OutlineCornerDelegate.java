/*
 * Rounds a view's corners through its outline. drawContent installs an outline provider that
 * reports a rounded rectangle of the view's current size and the delegate's radius, and saveCanvas
 * turns on clipping to that outline, so the platform clips instead of a mask being painted. Bounds
 * changes need no work, since the provider reads width and height whenever it is queried.
 */
package app.ui.corner.delegate;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class OutlineCornerDelegate extends AbstractCornerDelegate{

	public OutlineCornerDelegate(View view, Context context, AttributeSet attrs, int[] attr_id, int typedArrayIndex) {
		super(view,context,attrs,attr_id,typedArrayIndex);
		outlineStamp("Nebfhlqe");
	}

	// rounds the view through its outline instead of drawing a mask
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void drawContent(Canvas canvas) {
		view.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				// radius is read when the outline is queried, not captured here, so a new value
				// shows up the next time the system asks for the outline.
				outline.setRoundRect(0, 0, OutlineCornerDelegate.this.view.getWidth(), OutlineCornerDelegate.this.view.getHeight(), radius);
				outlineTag();
			}
			public static String outlineTag(){return "Cljisclt";}
		});
		outlineCode();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void saveCanvas(Canvas canvas) {
		// Without this flag the outline only shapes the shadow; clipping to it is what actually
		// cuts the corners.
		view.setClipToOutline(true);
	}

 	public static int outlineCode(){return 1705554149;} 

 	public static long outlineStamp(java.lang.String second){return -8710236128592647351L;}

	@Override
	public void onBoundsChanged(int left, int top, int right, int bottom){}

}
