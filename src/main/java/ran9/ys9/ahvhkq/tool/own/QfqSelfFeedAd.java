/*
 * Builds a self-run ad as a vertical LinearLayout that exists from construction, so getAdView can
 * be attached before any content is loaded. A click anywhere on the container goes to the
 * listener. loadAdContent appends one child per item, reports onError for an empty list or
 * onAdShow after adding, and needs the listener to be set first for those calls to be heard. Each
 * call of loadAdContent appends another set of children.
 */
package ran9.ys9.ahvhkq.tool.own;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.webview.bridge.FeedAdInteractionListener;
import ran9.ys9.ahvhkq.tool.model.res.QfqRespSelfAd;

/**
 * View of a self-run ad (answer of Ads/List): each item is an image (type 1, content = its URL)
 * or a text (other types), sized to the given width in the item's width:height ratio.
 */
public class QfqSelfFeedAd {
    private final Activity activity;
    private final QfqRespSelfAd respAd;
    private final int width;
    private final LinearLayout adView;
    private FeedAdInteractionListener interactionListener;

    public QfqSelfFeedAd(Activity activity, QfqRespSelfAd respAd, int width) {
        this.activity = activity;
        this.respAd = respAd;
        this.width = width;
        adView = new LinearLayout(activity);
        adView.setOrientation(LinearLayout.VERTICAL);
        // The plain image and text children set no click listener of their own, so a tap on them
        // reaches this container.
        adView.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void setAdInteractionListener(FeedAdInteractionListener listener) {
        interactionListener = listener;
    }

    public FeedAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void loadAdContent() {
        // A null model and a null list are both treated as empty.
        List<QfqRespSelfAd.QfqActionInfo> items = respAd.getModel() != null ? respAd.getModel().getAdsList() : null;
        if (items == null || items.isEmpty()) {
            if (interactionListener != null) {
                // Error code 1000 reports an empty ad, and nothing is added to the view.
                interactionListener.onError(1000, "no ad content");
            }
            return;
        }
        for (QfqRespSelfAd.QfqActionInfo item : items) {
            int w = width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT;
            // Worked numbers: width 600 and a 640x320 item give h = 600*320/640 = 300. A width of
            // 0 gives MATCH_PARENT by WRAP_CONTENT, and an item width of 0 gives WRAP_CONTENT, so
            // there is no division by zero.
            int h = width > 0 && item.getWidth() > 0 ? width * item.getHeight() / item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
            View view;
            // Type 1 with empty content falls through to a text view that shows nothing.
            if (item.getType() == 1 && !TextUtils.isEmpty(item.getContent())) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide loads the image against the activity, so the request follows that
                // activity's lifecycle.
                Glide.with(activity).load(item.getContent()).into(image);
                view = image;
            } else {
                TextView text = new TextView(activity);
                text.setGravity(Gravity.CENTER);
                text.setText(item.getContent());
                view = text;
            }
            adView.addView(view, new LinearLayout.LayoutParams(w, h));
        }
        if (interactionListener != null) {
            // Sent right after the views are added, while images may still be loading.
            interactionListener.onAdShow();
        }
    }
}
