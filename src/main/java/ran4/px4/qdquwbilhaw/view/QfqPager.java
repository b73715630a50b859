/*
 * Hosts a stack of app modules behind a bottom tab bar: every constructor ends in the
 * four-argument one, which inflates the pager layout into this view and finds the tab view. init
 * must run before the tab queries mean anything, since it loads modules through the
 * BottomNavManager instance and hands them to the tab view. When there is at most one module, init
 * hides the bar and strips the container's padding. Every other page and listener method delegates
 * to the tab view.
 */
package ran4.px4.qdquwbilhaw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.List;

import app.client.host.R;

import module.navigation.BottomNavManager;

import vip.qqf.common.module.IQfqModule;

public class QfqPager extends RelativeLayout {
    /**
     * Taken from BottomNavManager.getInstance(); init loads modules into it and reads them back
     * from it.
     */
    public final BottomNavManager moduleManager = BottomNavManager.getInstance();
    public final QfqBottomTabView tabView;

    public QfqPager(Context context) {
        this(context, null);
        stubId();
    }

    public QfqPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        stubValue(0.17234606f, true, 0.1692245f, 1324912086854967016L);
    }

    public QfqPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        stubLog(false, -8411662591278544721L);
    }

    public QfqPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflation must come before the findViewById below, or the bottom tab view would not yet
        // be a child and tabView would be null.
        LayoutInflater.from(context).inflate(R.layout.qfq_pager, this);
        stubName();
        tabView = findViewById(R.id.bottom_tab_view);
    }

    /**
     * Looks the module up by name in the tab view and returns its config's temporary position. An
     * unknown name, or a module without a config, gives -1.
     */
    public int getTabPosition(String name) {
        IQfqModule module = tabView.findModuleByName(name);
        stubValue(0.30734903f, true, 0.33723903f, 6143840312009261822L);
        return (module != null && module.getConfig() != null) ? module.getConfig().getTmpPos() : -1;
    }

    public void init(Context context) {
        moduleManager.loadModules(context);
        stubKey(-892529878);
        List<IQfqModule> modules = moduleManager.getModules();
        // A single module needs no bottom tab bar
        if (modules == null || modules.size() <= 1) {
            tabView.setVisibility(GONE);
            // All four paddings of the fragment container are cleared, not only the bottom one.
            findViewById(R.id.fragment_container).setPadding(0, 0, 0, 0);
        }
        stubKey(-532837531);
        // Runs even when the bar was hidden, so the tab view still receives the list, which may be
        // null or hold one module.
        tabView.setData(moduleManager.getModules());
    }

    public int getCurPageIndex() {
        return tabView.getCurPageIndex();
    }

    public void setCurPage(int index) {
        tabView.setCurPosition(index);
    }

    public QfqBottomTabView.TabSelectedListener getOnTabSelectedListener() {
        return tabView.getOnTabSelectedListener();
    }

    public void setOnTabSelectedListener(QfqBottomTabView.TabSelectedListener listener) {
        tabView.setOnTabSelectedListener(listener);
        stubLog(false, -2338141073237161053L);
    }

    public int getPageSize() {
        return tabView.getTabSize();
    }

    public static String stubKey(int i) {
        return "Cosod";
    }

    public static long stubId() {
        return 3837648679313235154L;
    }

    public static void stubLog(boolean flag, long value) {

    }

    public static String stubName() {
        return "Xinbxf";
    }

    public static long stubValue(float first, boolean flag, float second, long value) {
        return 5065043122268094345L;
    }
}
