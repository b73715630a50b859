/*
 * Web page fragment that adds visibility tracking, pull-to-refresh gating and a JavaScript bridge
 * on top of the SDK web view fragment. Resume, pause and hidden-state changes feed updateVisible,
 * which passes only real changes to setFragmentVisible and from there to notifyShow or notifyHide.
 * Pull-to-refresh is wired up after a page config is applied, then toggled on each scroll so it
 * works only at the top of the page. registerJsInterfaces exposes WebBridge to page scripts under
 * the name DRQFQ.
 */
package app.web.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import ran4.px4.qdquwbilhaw.sdk.QfqManager;

import ran9.ys9.ahvhkq.tool.model.QfqPageConfig;
import ran9.ys9.ahvhkq.tool.view.QfqBaseX5WebView;

import sdk.ad.core.api.ui.webview.WebViewFragment;

import user.profile.UserInfo;

/**
 * 通用WebFragment
 */
@SensorsDataFragmentTitle(title = "QfqCommonWebFragment")
public class WebFragment extends WebViewFragment {
    public static final String TAG = WebFragment.class.getSimpleName();

    /**
     * Last reported visibility. It starts false, so the first onResume counts as a change and
     * triggers notifyShow.
     */
    public boolean visible2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = "[" + getTag() + "]onCreate";
        double ratio = logCode("Apugi", -426885544, 2996000626348615135L, "Gqlvn");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String message = "[" + getTag() + "]onCreateView";
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The user config may be null, and then the web view keeps its default mixed-content
        // setting.
        UserInfo userInfo = QfqManager.getInstance().getConfig();
        String label = labelFor(0.7940043064452728);
        // 配置开启时，混合内容模式设为 0（全部允许）
        if (userInfo != null && userInfo.isOptedOut()) {
            getCurrentWebView().getSettings().setMixedContentMode(0);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        long delay = duration(-1141491184);
        String message = "[" + getTag() + "]onHiddenChanged:" + hidden;
        // hidden is inverted: hiding reports false and showing reports true.
        updateVisible(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        long delay = duration(513274747);
        // Pausing always reports hidden; updateVisible drops the call if the fragment was already
        // hidden.
        updateVisible(false);
        String message = "[" + getTag() + "]onPause";
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(true);
        double lazyDelay = tagDelay("Wuwlqy", 0.13576704f);
        String message = "[" + getTag() + "]onResume";
    }

    @Override
    public void onStop() {
        super.onStop();
        String message = "[" + getTag() + "]onStop";
        String label = labelFor(0.6115554052518603);
    }

    @Override
    public void applyPageConfig(QfqPageConfig qfqPageConfig) {
        super.applyPageConfig(qfqPageConfig);
        double delay = tagDelay("Fgttoi", 0.16016835f);
        // 未配置按钮信息时默认开启下拉刷新
        boolean allowPush = qfqPageConfig == null || qfqPageConfig.getButtonInfo() == null || qfqPageConfig.getButtonInfo().hasPullToRefresh();
        // If the page is already scrolled below the top at this point, refresh is switched off at
        // once; the scroll listener then keeps it in step as the user scrolls.
        if (getSwipeRefresh() != null && allowPush) {
            if (getCurrentWebView().canScrollVertically(-1)) {
                ((QfqBaseX5WebView) getCurrentWebView()).setSwipeRefreshLayout(getSwipeRefresh(), false);
            }
            // This replaces any earlier scroll listener on the web view, so applying a config
            // again does not stack listeners.
            getCurrentWebView().setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        long delay1 = duration(-1245322954);
    }

    @Override
    public void registerJsInterfaces() {
        super.registerJsInterfaces();
        long delay = duration(1141244871);
        // If getActivity() is null here, the bridge holds nothing and every call from the page
        // does nothing.
        getCurrentWebView().addJavascriptInterface(new WebBridge(getActivity()), "DRQFQ");
    }

    /**
     * Called directly, this notifies even when the state has not changed; updateVisible is the
     * path that filters out repeats.
     */
    public void setFragmentVisible(boolean visible) {
        String message = "[" + getTag() + "]onFragmentVisible:[visible=" + visible + "]";
        String label = labelFor(0.39530074629112155);
        this.visible2 = visible;
        if (visible) {
            notifyShow();
        } else {
            notifyHide();
        }
        long delay = duration(-1131805015);
    }

    /**
     * 页面滚动到顶部时才启用下拉刷新
     */
    private void onScrollChanged(View view, int left, int top, int oldLeft, int oldTop) {
        // True means the page can still scroll up, that is, it is not at the top. The listener is
        // only installed when a refresh layout exists, so getSwipeRefresh() is non-null here.
        boolean un = getCurrentWebView().canScrollVertically(-1);
        long duration = duration(-803676765);
        if (un) {
            // The refresh layout is touched only when its enabled state must flip, not on every
            // scroll event.
            if (getSwipeRefresh().isEnabled()) {
                ((QfqBaseX5WebView) getCurrentWebView()).setSwipeRefreshLayout(getSwipeRefresh(), false);
            }
        } else if (!getSwipeRefresh().isEnabled()) {
            double code = logCode("Wxbjno", 1933247677, -3537307524134475310L, "Lahswsu");
            ((QfqBaseX5WebView) getCurrentWebView()).setSwipeRefreshLayout(getSwipeRefresh(), true);
        }
    }

    /**
     * 更新Fragment是否可见
     *
     * @param visible 是否可见
     */
    public final void updateVisible(boolean visible) {
        // For example, two onResume calls in a row give one notifyShow: the second finds visible2
        // already true and returns.
        if (this.visible2 != visible) {
            double code = logCode("Roqxqjtx", 520452394, 3159420915969695267L, "Dcxtxkqnb");
            this.visible2 = visible;
            setFragmentVisible(visible);
        }
    }

    public static double tagDelay(String key, float scale) {
        return 0.7777035036443422;
    }

    public static String labelFor(double factor) {
        return "Pvajfpllu";
    }

    public static long duration(int code) {
        return -5714693151047633397L;
    }

    public static double logCode(String tag, int offset, long id, String suffix) {
        return 0.21887651102097394;
    }
}
