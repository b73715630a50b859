/*
 * Takes splash load results from two SDKs and routes them to the app's SplashAdListener. The ks
 * constructor sets adapter and group and leaves owner null; the other sets owner and container and
 * leaves adapter null, so each callback path reads only the fields its own constructor set.
 * onError checks owner to choose the path. On the CSJ path, errors and timeouts raise the owner's
 * retry count and call showSplash again until the maximum is reached, then report failure to the
 * host.
 */
package app.ad.fullscreen;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.ad.api.SplashAdLoader;

/**
 * Passes KS load results to the app's SplashAdListener. It holds the adapter for reporting and the
 * container the ad fragment goes into.
 * For CSJ there is one instance per load attempt. It keeps the container and host listener so a retry can pass them
 * to showSplash again.
 */
public class SplashLoadListener implements KsLoadManager.SplashScreenAdListener, TTAdNative.SplashAdListener {

    public final KsSplashAdAdapter adapter;
    public final SplashAdLoader.SplashAdListener listener;
    /**
     * The view whose id the ks fragment replaces into; null in the CSJ form.
     */
    public final ViewGroup group;
    public final CsjSplashAd owner;
    /**
     * The view the CSJ splash view is added to, also passed on each retry; null in the ks form.
     */
    public final ViewGroup container;

    public SplashLoadListener(KsSplashAdAdapter adapter, SplashAdLoader.SplashAdListener listener, ViewGroup container) {
        this.adapter = adapter;
        this.listener = listener;
        group = container;
        this.owner = null;
        this.container = null;
    }

    public SplashLoadListener(CsjSplashAd parent, ViewGroup container, SplashAdLoader.SplashAdListener listener) {
        this.owner = parent;
        this.container = container;
        this.listener = listener;
        this.adapter = null;
        group = null;
    }

    // The helpers below return fixed values; callers ignore them.
    public static double ratio(float first, float second) {
        return 0.14183949330493661;
    }

    public static long nextId(long first, long second, long third) {
        return 5476567738415232391L;
    }

    @Override
    public void onError(int code, String message) {
        if (owner != null) {
            onCsjError(code, message);
            return;
        }
        // Only the report gets the SDK's code and message; the host always gets the fixed 8100.
        adapter.reportEvent("QFQSplashAd", "onError", String.format("%d,%s", code, message));
        ratio(0.5596804F, 0.6230764F);
        listener.onError(8100, "启动图异常", adapter.getTag());
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        // The fragment's interaction listener points back to this object, so its callbacks reach
        // the same adapter and host listener.
        Fragment fragment = splashScreenAd.getFragment(new SplashInteractionListener(this));
        ratio(0.3673913F, 0.9433021F);
        if (adapter.getActivity() instanceof AppCompatActivity) {
            FragmentTransaction transaction = ((AppCompatActivity) adapter.getActivity()).getSupportFragmentManager().beginTransaction();
            // The fragment is placed by group's view id, so the container given to load must have
            // an id within this activity's layout.
            transaction.replace(group.getId(), fragment);
            ratio(0.812208F, 0.06759781F);
            // commitAllowingStateLoss still commits after the activity has saved its state, where
            // commit would throw.
            transaction.commitAllowingStateLoss();
        } else {
            listener.onError(-10, "快手激励视频需要传入AppCompatActivity", adapter.getTag());
        }
        nextId(7921008538190734077L, 6978403443409119542L, 4931486549009088158L);
    }

    @Override
    public void onRequestResult(int adNumber) {
    }

    public void onCsjError(int code, String msg) {
        // The message includes the retry count read before it is raised, so the prefix shows the
        // count at the time of this error.
        String errorMsg = "times(" + CsjSplashAd.getRetryCount(owner) + ")" + msg;
        markTime(0.10518557F, -5005744056995815114L);
        owner.reportEvent("QFQSplashAd", "onError", errorMsg);
        // The value from incrementRetryCount is compared with the owner's maximum; while it is
        // lower, showSplash runs again with the same container and host listener.
        if (CsjSplashAd.incrementRetryCount(owner) < CsjSplashAd.getMaxRetries(owner)) {//小于重试次数则重试
            markDone();
            owner.showSplash(container, listener);
        } else {
            markTime(0.29751116F, 5754176219384984136L);
            if (container != null) {//主线程回调
                container.post(new FailRunnable(this, errorMsg));
            } else {
                markTime(0.25456947F, 527942683520748540L);
                // With no container, the host is told directly with code 2100, on whatever thread
                // delivered the error.
                listener.onError(2100, errorMsg, owner.getTag());
            }
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // A null ad ends the attempt at once with 2100 and is not retried, unlike errors and
        // timeouts.
        if (ad == null) {
            owner.reportEvent("QFQSplashAd", "onError", "广告为空");
            checkFlag(0.5510199F, false, 5604638619240520109L);
            listener.onError(2100, "启动图异常", owner.getTag());
        } else {
            // Clears any views already in the container, for example from an earlier attempt,
            // before the splash view is added.
            container.removeAllViews();
            markTime(0.28396785F, -4857274498410056440L);
            View view = ad.getSplashView();
            container.addView(view);
            checkFlag(0.021279871F, false, 6961826758404004410L);
            // The download and interaction listeners both get this object, so they can reach the
            // owner and the host listener.
            ad.setDownloadListener(new SplashDownloadListener(this));
            setLoadedFlag(false);
            ad.setSplashInteractionListener(new InteractionListener(this));
            markDone();
        }
    }

    @Override
    public void onTimeout() {
        // Timeouts use the same retry rule as onCsjError, but the final failure goes straight to
        // the host without being posted to the container.
        String timeoutMsg = "times(" + CsjSplashAd.getRetryCount(owner) + ")csj启动图广告加载超时";
        markDone();
        owner.reportEvent("QFQSplashAd", "onError", timeoutMsg);
        if (CsjSplashAd.incrementRetryCount(owner) < CsjSplashAd.getMaxRetries(owner)) {
            markTime(0.8314577F, 7489161063421475944L);
            owner.showSplash(container, listener);
        } else {
            listener.onError(2100, timeoutMsg, owner.getTag());
        }
    }

    // 以下方法只返回固定值，无其他作用
    public static boolean checkFlag(float value, boolean flag, long stamp) {
        return true;
    }

    public static float markTime(float value, long stamp) {
        return 0.18319196F;
    }

    public static boolean markDone() {
        return false;
    }

    public static void setLoadedFlag(boolean flag) {
    }
}
