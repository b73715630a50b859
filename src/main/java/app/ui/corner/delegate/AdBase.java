package app.ui.corner.delegate;

import android.graphics.Canvas;

/**
 * The corner delegate that CornerHelper forwards a view's radius, bounds and drawing to.
 */
public interface AdBase {
	void setRadius(float radius);

	void saveCanvas(Canvas canvas);

	void drawContent(Canvas canvas);

	void onBoundsChanged(int left, int top, int right, int bottom);
}
