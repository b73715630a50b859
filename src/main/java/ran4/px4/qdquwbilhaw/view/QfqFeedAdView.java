/*
 * Shows a feed ad inside a fixed-width, rounded white card. The constructor reads radius,
 * centering, ad code and loading flags from XML attributes, sets the padding and computes
 * fixedWidth. It may also call loadAd right away. onMeasure forces the width, dispatchDraw paints
 * the card behind the children, and setLayoutParams centers the view. loadAd passes the ad code
 * and this view to QfqAdLoaderUtil and forwards its callbacks to any listener that setListener has
 * stored.
 */
package ran4.px4.qdquwbilhaw.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ran4.px4.qdquwbilhaw.R;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;

import app.ad.loader.AdServiceLocator;
import app.ad.api.FeedAdLoader;
import app.ad.listener.DefaultAdListener;
import app.sdk.util.DensityUtil;

public class QfqFeedAdView extends FrameLayout {

    public final Paint fillPaint;
    public final int radius;
    public final boolean centerHorizontal;
    public final int fixedWidth;
    public String adCode;
    /**
     * When true, loadAd skips the AdServiceLocator isLoaded check.
     */
    public boolean ignoreAppOpen;

    public QfqFeedAdView(@NonNull Context context) {
        this(context, null);
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QfqFeedAdView);

        radius = a.getDimensionPixelSize(R.styleable.QfqFeedAdView_qfq_radius, DensityUtil.dpToPx(context, 6));
        centerHorizontal = a.getBoolean(R.styleable.QfqFeedAdView_qfq_center_horizontal, true);
        adCode = a.getString(R.styleable.QfqFeedAdView_qfq_ad_code);
        ignoreAppOpen = a.getBoolean(R.styleable.QfqFeedAdView_qfq_ignore_app_open, false);

        // Defaults to 5dp when android:padding is absent.
        int padding = a.getDimensionPixelSize(R.styleable.QfqFeedAdView_android_padding, DensityUtil.dpToPx(context, 5));

        boolean autoLoad = a.getBoolean(R.styleable.QfqFeedAdView_qfq_auto_load, true);

        a.recycle();

        // A positive padding is applied to all sides. Otherwise each axis takes its larger side,
        // so start 4 and end 10 become 10 on both.
        if (padding > 0) {
            setPadding(padding, padding, padding, padding);
        } else {
            int hPadding = Math.max(getPaddingStart(), getPaddingEnd());
            int vPadding = Math.max(getPaddingTop(), getPaddingBottom());
            setPadding(hPadding, vPadding, hPadding, vPadding);
        }

        // On a 1080px screen at density 3 with 15px side padding: 1080 - 228 + 30 = 882px.
        fixedWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 76) +
                getPaddingStart() + getPaddingEnd();

        // Loading starts before setListener can be called, so any callback that arrives before a
        // listener is set is not forwarded.
        if (autoLoad) {
            loadAd();
        }
    }

    /**
     * Read when each callback fires, so setting it after loadAd still catches later callbacks.
     */
    public FeedAdLoader.FeedAdListener adListener;

    public void setListener(FeedAdLoader.FeedAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        int height = getHeight();

        // Rounded white card behind the ad, only once there is content height.
        if (height - (getPaddingTop() + getPaddingBottom()) > 0) {
            canvas.drawRoundRect(0, 0, fixedWidth, height, radius, radius, fillPaint);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clears any background once the view draws, leaving only the card from dispatchDraw.
        if (getBackground() != null) {
            setBackground(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int mode = MeasureSpec.EXACTLY;
        // Width is always fixedWidth whatever the parent allows; height follows the parent's spec.
        int ws = MeasureSpec.makeMeasureSpec(fixedWidth, mode);
        super.onMeasure(ws, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {

        if (centerHorizontal) {
            // Centering changes the params in place before super stores them.
            centerLayoutParams(params);
        }

        super.setLayoutParams(params);
    }

    public final void centerLayoutParams(ViewGroup.LayoutParams params) {

        // Only linear, relative and frame layout params are changed; other types pass through
        // unchanged.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
        // Changing the code starts a new load at once, under the same conditions as loadAd.
        loadAd();
    }

    public void loadAd() {
        // Unless ignoreAppOpen is set, nothing loads while the ad API reports it is not loaded,
        // and no callback fires.
        if (!ignoreAppOpen) {
            if (!AdServiceLocator.getAdApi().isLoaded()) {
                return;
            }
        }

        Context context = getContext();

        // A context that is not an Activity loads nothing and calls no listener.
        if (context instanceof Activity) {
            QfqAdLoaderUtil.loadFeedAdDefault((Activity) context, this, adCode, new DefaultAdListener() {
                @Override
                public void onAdClicked() {
                    // Each callback runs the default handling first, then forwards to adListener
                    // if one is set.
                    super.onAdClicked();
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (adListener != null) {
                        adListener.onError(code, msg);
                    }
                }
            });
        }
    }
}
