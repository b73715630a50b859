/*
 * Builds a bottom navigation bar with one tab per module. setData takes the module list, reads the
 * protruding flag and selected index from BottomNavManager, and builds each tab through
 * getTabHolder and bindTab. Clicks on a tab's icon, title or content area go to selectTab and then
 * switchTab. switchTab tells the old and new modules about the change, calls the
 * TabSelectedListener and rebinds both tabs, so their colors and icons follow each module's
 * isShowing state. switchTab, bindTab and refreshTab all index modules, currentIndex and
 * tabHolders by the same position.
 */
package ran4.px4.qdquwbilhaw.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ran4.px4.qdquwbilhaw.R;

import vipc.util.ImageLoaderUtils;

import app.sdk.util.DensityUtil;

import module.navigation.BottomNavManager;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;

public class QfqBottomTabView extends LinearLayout {

    /**
     * Modules in tab order; a position here is also the key in tabHolders and the value given to
     * setTmpPos.
     */
    public List<IQfqModule> modules;
    /**
     * Position of the selected tab; a tab whose config action is 1 never becomes it.
     */
    public int currentIndex;
    /**
     * Pixel height forced by onMeasure: 72dp when a protruding tab exists, 49dp otherwise.
     */
    public int tabHeight;
    /**
     * Tab views cached by position. setData clears this cache, so each holder is built for the
     * module that sits at its position.
     */
    public final SparseArray<TabHolder> tabHolders;

    /**
     * Set from BottomNavManager in setData; tabHeight only follows it after updateTabHeight runs.
     */
    public boolean largeHeight;

    public TabSelectedListener tabListener;

    public QfqBottomTabView(Context context) {
        this(context, null);
    }

    public QfqBottomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqBottomTabView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        currentIndex = 0;
        modules = new ArrayList<>();
        tabHolders = new SparseArray<>();
        // Inflates qfq_tab_layout straight into this view; setData's removeAllViews later drops
        // whatever it added.
        LayoutInflater.from(context).inflate(R.layout.qfq_tab_layout, this);
        // largeHeight is still false here, so the bar measures 49dp until setData runs.
        updateTabHeight();
    }

    private void onTitleClick(int position, View v) {
        selectTab(position);
    }

    private void onContentClick(int position, View v) {
        selectTab(position);
    }

    private void onIconClick(int position, View v) {
        selectTab(position);
    }

    public int getCurPageIndex() {
        return currentIndex;
    }

    public TabSelectedListener getOnTabSelectedListener() {
        return tabListener;
    }

    public int getTabSize() {
        return modules == null ? 0 : modules.size();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The bar always takes its fixed tab height, whatever the parent asks for.
        final int mode = MeasureSpec.EXACTLY;
        // With density 3 and no protruding tab, 49dp gives an exact spec of 147px.
        int hs = MeasureSpec.makeMeasureSpec(tabHeight, mode);

        super.onMeasure(widthMeasureSpec, hs);
    }

    public void setCurPosition(int position) {
        // Switches without statistics, so the module gets stat false and statistics is not called.
        switchTab(position, false);
    }

    public void setData(List<IQfqModule> data) {

        // A null or empty list leaves the current modules and tab views as they were.
        if (data == null || data.isEmpty()) {
            return;
        }

        largeHeight = BottomNavManager.getInstance().hasProtrudingTab();
        // The selected index comes from the manager, not from any earlier switchTab.
        currentIndex = BottomNavManager.getInstance().getCurrentIndex();
        updateTabHeight();

        modules = data;

        // Both the views and the cache are cleared; a cached holder would otherwise be reused at
        // its position with a layout chosen for the old module.
        removeAllViews();
        tabHolders.clear();

        for (int index = 0; index < data.size(); index++) {
            // The selected module is told it is selected before any tab is bound, with stat false
            // and statistics(false).
            if (currentIndex == index) {
                IQfqModule first = data.get(index);
                first.onModuleSelected(getContext(), true, false);
                first.statistics(false);
            }
            QfqModuleConfig config = data.get(index).getConfig();
            config.setTmpPos(index);
            addTabView(index);
        }
    }

    public void setOnTabSelectedListener(TabSelectedListener onTabSelectedListener) {
        this.tabListener = onTabSelectedListener;
    }

    /**
     * Positions outside modules get no holder, and nothing is added.
     */
    public void addTabView(int index) {
        TabHolder tabHolder = getTabHolder(index);

        if (tabHolder == null) {
            return;
        }

        bindTab(tabHolder, index);

        addView(tabHolder.root);
    }

    public final void updateTabHeight() {
        if (largeHeight) {
            tabHeight = DensityUtil.dpToPx(getContext(), 72);
        } else {
            tabHeight = DensityUtil.dpToPx(getContext(), 49);
        }
    }

    public final void selectTab(int index) {
        switchTab(index, true);
    }

    /**
     * stat is true for clicks through selectTab and false for setCurPosition. It is passed to
     * onModuleSelected and decides whether statistics(true) is called.
     */
    public final void switchTab(int index, boolean stat) {

        // index must be inside modules; get throws for any other value.
        IQfqModule module = modules.get(index);

        // Action tabs only trigger their module and never become the current tab.
        if (1 == module.getConfig().getAction()) {
            module.onModuleSelected(getContext(), false, stat);
            if (stat) {
                module.statistics(true);
            }
            return;
        }

        // Reselecting the current tab does nothing and does not call the listener.
        if (currentIndex == index) {
            return;
        }

        // The old module is deselected and its tab rebound before the new module is selected.
        modules.get(currentIndex).onModuleSelected(getContext(), false, false);
        refreshTab(currentIndex);

        module.onModuleSelected(getContext(), true, stat);

        if (tabListener != null) {
            tabListener.onTabSelected(index);
        }

        if (stat) {
            module.statistics(true);
        }

        refreshTab(index);

        // currentIndex changes last, so getCurPageIndex still returns the old position while the
        // listener runs.
        currentIndex = index;
    }


    /**
     * Holders are created lazily and cached per position. The layout is picked from isProtruding
     * at first creation and inflated without attaching, so addTabView does the adding.
     */
    public final TabHolder getTabHolder(int position) {

        if (position < 0 || position >= modules.size()) {
            return null;
        }

        QfqModuleConfig config = modules.get(position).getConfig();

        TabHolder holder = tabHolders.get(position);

        if (holder == null) {
            View view;
            if (config.isProtruding()) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.qfq_protruding_item_tab, this, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.qfq_item_tab, this, false);
            }
            holder = new TabHolder(view);
            tabHolders.append(position, holder);
        }

        return holder;
    }


    /**
     * A null or empty string, or text Color.parseColor rejects such as "abc", gives
     * Color.TRANSPARENT instead of an exception.
     */
    public final int parseColorSafe(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }


    /**
     * Returns the first module whose config name equals name, skipping null configs; a null or
     * empty name gives null.
     */
    public IQfqModule findModuleByName(String name) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        for (IQfqModule module : modules) {
            QfqModuleConfig config = module.getConfig();
            if (config == null) {
                continue;
            }
            if (name.equals(config.getName())) {
                return module;
            }
        }

        return null;
    }

    /**
     * Applies the module's colors, icon, title and click targets to the holder, choosing selected
     * or normal values from module.isShowing().
     */
    public final void bindTab(TabHolder tabHolder, int index) {

        if (index < 0 || index >= modules.size()) {
            return;
        }

        IQfqModule module = modules.get(index);
        QfqModuleConfig config = module.getConfig();

        boolean tint = config.isUseIconTint();
        String url;

        // When selected, the tint is applied only if there is no selected image and tinting is on;
        // the icon then falls back to the normal image.
        if (module.isShowing()) {
            url = config.getSelectedImg();

            if (tint && TextUtils.isEmpty(url)) {
                tabHolder.icon.setImageTintList(ColorStateList.valueOf(parseColorSafe(config.getSelectedColor())));
            } else {
                tabHolder.icon.setImageTintList(null);
            }

            if (TextUtils.isEmpty(url)) {
                url = config.getNormalImg();
            }

            tabHolder.title.setTextColor(parseColorSafe(config.getSelectedColor()));
        } else {
            url = config.getNormalImg();
            tabHolder.icon.setImageTintList(tint ? ColorStateList.valueOf(parseColorSafe(config.getNormalColor())) : null);
            tabHolder.title.setTextColor(parseColorSafe(config.getNormalColor()));
        }

        // Loads the chosen url into the icon, with icon_default_tab as the fallback drawable.
        ImageLoaderUtils.loadImage(tabHolder.icon, url, 0, 0, 0, R.drawable.icon_default_tab);

        // Protruding tabs get a transparent background and separate icon and title click targets;
        // other tabs take clicks on the content view. Each lambda captures index, so it selects
        // that position.
        if (config.isProtruding()) {
            tabHolder.root.setBackgroundColor(Color.TRANSPARENT);

            tabHolder.icon.setOnClickListener(v -> onIconClick(index, v));
            tabHolder.title.setOnClickListener(v -> onTitleClick(index, v));
        } else {
            tabHolder.root.setBackgroundResource(R.drawable.bg_bottom_tab_view);
            tabHolder.content.setOnClickListener(v -> onContentClick(index, v));
        }

        tabHolder.title.setText(config.getTitle());
    }

    /**
     * Rebinds only holders already built; a position with no cached holder is skipped.
     */
    public final void refreshTab(int index) {
        TabHolder tabHolder = tabHolders.get(index);

        if (tabHolder == null) {
            return;
        }

        bindTab(tabHolder, index);
    }

    public interface TabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Holds the tab's root and its child views, looked up by id once so later rebinding does not
     * search again.
     */
    public static class TabHolder {
        public View root;
        public View content;
        public ImageView icon;
        public TextView title;

        public TabHolder(View view) {

            root = view;
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_name);
            content = view.findViewById(R.id.content);
        }
    }
}
