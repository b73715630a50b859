/*
 * Gives the Tencent X5 WebView the same setup as QfqBaseWebView. The constructors may swap in a
 * configuration context, then keep the context as an Activity and apply settings that turn on
 * JavaScript, DOM storage and file access. A download listener passes the link and a name cut from
 * it to QfqDownloadApkService. Scroll changes enable an attached SwipeRefreshLayout only at the
 * top of the page. showErrorView fills in a caller-assigned QfqNetErrorView, with the error codes
 * written as literal numbers.
 */
package ran9.ys9.ahvhkq.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.client.app.R;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqDownloadModel;
import ran9.ys9.ahvhkq.tool.service.QfqDownloadApkService;

import app.util2.NetworkUtil;
import app.util2.ToastUtil;
import app.ui.span.WebViewBridge;

public class QfqBaseX5WebView extends WebView implements WebViewBridge {

    /**
     * While this is null, onScrollChanged returns early and refresh state is never touched.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean refreshEnabled;
    /**
     * Used by showErrorView without a null check, so the caller must assign it before that call.
     */
    public QfqNetErrorView netErrorView;
    public Activity activity;
    public QfqBaseX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixContext(context), attrs, defStyleAttr);
        // This cast needs an Activity context; any other context throws ClassCastException during
        // construction.
        activity = (Activity) getContext();
        initSettings();
    }

    public QfqBaseX5WebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
        activity = (Activity) getContext();
        initSettings();
    }

    /**
     * Swaps in a configuration context built from an empty Configuration only for vivo devices on
     * SDK 21 or 22. Any other device gets its context back unchanged. Being static lets it run
     * inside super(...).
     */
    public static Context fixContext(Context context) {
        if (isVivoDevice()) {
            int version = Build.VERSION.SDK_INT;
            if (version == 21 || version == 22) {
                return context.createConfigurationContext(new Configuration());
            }
        }

        return context;
    }

    public static boolean isVivoDevice() {
        String brand = Build.MANUFACTURER;
        if (brand != null && brand.length() > 0 && brand.toLowerCase().equals("vivo")) {
            return true;
        }
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (swipeRefreshLayout == null) {
            return;
        }

        // Enables refresh only at scrollY 0 with refreshEnabled set. Any offset, such as 40,
        // disables it so the swipe scrolls the page instead.
        if (getScrollY() == 0 && refreshEnabled) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Sets the enabled state straight away; later scroll events override it by position. A null
     * layout throws here.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, boolean enabled) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.refreshEnabled = enabled;
        if (!enabled) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    public final void initSettings() {
        WebSettings settings = this.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        //扩大比例的缩放
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);//不使用内置缩放控件
        settings.setSupportZoom(false); //不支持屏幕缩放
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(-1);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        setupDownloadListener();
    }

    public final void setupDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Cuts the name between the last '/' and the last '.'. For example, "x/y/tool.apk"
                // gives "tool", while "x/y.z/tool" has no later '.' and gives "tool" up to the
                // end.
                int start = url.lastIndexOf("/");
                int finalIndex = url.lastIndexOf(".");
                if (finalIndex <= start) {
                    // 文件名没有扩展名时取到末尾
                    finalIndex = url.length();
                }
                String appName = url.substring(start + 1, finalIndex);
                QfqDownloadModel ad = new QfqDownloadModel(url,appName,url,null,0);
                QfqDownloadApkService.startDownload(getActivity(QfqBaseX5WebView.this), ad);
                ToastUtil.showToast(getActivity(QfqBaseX5WebView.this), "已开始下载");
            }
        });
    }

    @Override
    public void loadPage(final String url) {
        // Defers loadUrl to the UI thread through the view's queue, so callers on other threads
        // can use loadPage.
        this.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    /**
     * 网络异常视图显示
     */
    public void showErrorView(Context context, int errorCode) {
        // No network overrides every error code: the offline state is shown and the method
        // returns.
        if (!NetworkUtil.isNetworkAvailable(context)) { //显示断网了的提示
            netErrorView.setVisibility(VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
            netErrorView.errorTitle.setText("您的手机网络不太顺畅哦~");
            return;
        }
        // With the network available, only these four codes show the load-failed state. Other
        // codes leave the error view untouched.
        if (errorCode == -4 || errorCode == -8 || errorCode == -6 || errorCode == -7) {
            netErrorView.setVisibility(VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
            netErrorView.errorTitle.setText("数据加载失败了~");
        }
    }

    public static Activity getActivity(QfqBaseX5WebView webView){
        return webView.activity;
    }
}
