/*
 * Draws an image span centered vertically on the line's text rather than sitting on the baseline.
 * It shifts the canvas to the span's x and a computed top, draws the drawable at its own bounds,
 * and restores the canvas so later drawing is unaffected.
 */
package app.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan
{

    public CenteredImageSpan(Context context, int resId)
    {
        super(context, resId);
		measureHeight(0.32972415868107996,702035798,0.5010608F);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start,int end, float x, int top, int y, int bottom, Paint paint)
    {   	
        Drawable drawable = getDrawable();
		measureHeight(0.6149021799560983,-1533682145,0.983413F);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // center the drawable vertically on the text line
        int transY = (y + fm.descent + y + fm.ascent) / 2  - drawable.getBounds().bottom/2; 
		measureHeight(0.8152966388319879,-1051948607,0.7263994F);
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
		measureHeight(0.09029766968410469,1640174001,0.7800886F);
    }
	public static int measureHeight(double hashParam,int gravity,float maxHeight)
	{
		return -1938133568;
	}

}
