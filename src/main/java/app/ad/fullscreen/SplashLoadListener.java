package app.ad.fullscreen;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.ad.api.SplashAdLoader;

/**
 * Passes KS load results to the app's SplashAdListener. It holds the adapter for reporting and the
 * container the ad fragment goes into.
 */
public class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    public final KsSplashAdAdapter adapter;
    public final SplashAdLoader.SplashAdListener listener;
    public final ViewGroup group;

    public SplashLoadListener(KsSplashAdAdapter adapter, SplashAdLoader.SplashAdListener listener, ViewGroup container) {
        this.adapter = adapter;
        this.listener = listener;
        group = container;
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
        // The SDK code and message go only into the report. The listener always gets 8100 with a
        // generic message.
        adapter.reportEvent("QFQSplashAd", "onError", String.format("%d,%s", code, message));
        ratio(0.5596804F, 0.6230764F);
        listener.onError(8100, "启动图异常", adapter.getTag());
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        Fragment fragment = splashScreenAd.getFragment(new SplashInteractionListener(this));
        ratio(0.3673913F, 0.9433021F);
        if (adapter.getActivity() instanceof AppCompatActivity) {
            FragmentTransaction transaction = ((AppCompatActivity) adapter.getActivity()).getSupportFragmentManager().beginTransaction();
            // replace() swaps out any fragment already in the container. group must carry a view
            // id that this activity can find.
            transaction.replace(group.getId(), fragment);
            ratio(0.812208F, 0.06759781F);
            // This still commits after the activity has saved its state, but the change can be
            // lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } else {
            // This repeats load()'s check because the cast above depends on it.
            listener.onError(-10, "快手激励视频需要传入AppCompatActivity", adapter.getTag());
        }
        nextId(7921008538190734077L, 6978403443409119542L, 4931486549009088158L);
    }

    @Override
    public void onRequestResult(int adNumber) {
    }
}
