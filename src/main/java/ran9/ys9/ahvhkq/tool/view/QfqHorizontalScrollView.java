/*
 * A horizontal scroll view that claims every touch gesture unless interceptDisabled is set, and
 * tells its parent not to intercept. After each layout it scrolls back to originX, which comes
 * from the origin_x XML attribute.
 */
package ran9.ys9.ahvhkq.tool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.client.app.R;

public class QfqHorizontalScrollView extends HorizontalScrollView {
    /**
     * A pixel offset read only by the two-argument constructor; the other constructors leave it at
     * 0.
     */
    public int originX = 0;
    public boolean interceptDisabled;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptDisabled) {
            return false;
        }

        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Intercepting from the first event means children get ACTION_CANCEL and the gesture goes
        // to this view's own onTouchEvent.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so any scroll the user made is reset to originX whenever
        // the view lays out again.
        scrollTo(originX, 0);
    }

    public QfqHorizontalScrollView(Context context) {
        super(context);
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.QfqHorizontalScrollView);
        // getDimension converts the attribute's unit to pixels, and the int cast truncates, so
        // 10.7 becomes 10.
        float originXPx = a.getDimension(R.styleable.QfqHorizontalScrollView_origin_x, 0);
        originX = (int) originXPx;
        a.recycle();
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
