package ui.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Binds ad content into the views of an inflated ad layout: select a view by id, then bind to it.
 */
public class AdViewBinder {
    private final View root;
    private View selected;

    public AdViewBinder(View root) {
        this.root = root;
    }

    public AdViewBinder select(int id) {
        selected = root.findViewById(id);
        return this;
    }

    public AdViewBinder bindText(String text) {
        if (selected instanceof TextView) {
            ((TextView) selected).setText(text);
        }
        return this;
    }

    /** Loads the image; the two flags say whether memory and disk caches may be used. */
    public AdViewBinder bindImage(String url, boolean memoryCache, boolean diskCache) {
        if (selected instanceof ImageView) {
            selected.setVisibility(View.VISIBLE);
            Glide.with(selected).load(url).skipMemoryCache(!memoryCache)
                    .diskCacheStrategy(diskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                    .into((ImageView) selected);
        }
        return this;
    }

    /** Shows the selected poster view. */
    public AdViewBinder bindPoster() {
        if (selected != null) {
            selected.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
