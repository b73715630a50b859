/*
 * Hosts a banner ad inside a RelativeLayout. The XML attributes set its reload interval (30
 * seconds when absent), its ad code and whether it loads at construction. loadAd throttles calls
 * against lastLoadTime and creates the SDK loader once, on the first load. It then shows a banner
 * into this view and posts itself again after the interval on the main-thread handler. A lifecycle
 * observer on the hosting FragmentActivity restarts that cycle on resume and cancels pending
 * reloads on pause. Detaching cancels everything, unregisters the observer and destroys the
 * loader. Listener.onResult receives true when a banner shows, and false on dismiss, error or a
 * missing loader.
 */
package ran4.px4.qdquwbilhaw.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ran4.px4.qdquwbilhaw.R;

import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

import app.ad.api.AdSdk;
import app.ad.api.BannerAd;

import analytics.AdUtils;

import app.sdk.util.DensityUtil;

public class QfqBannerAdView extends RelativeLayout {

    private final String adCode;

    public QfqBannerAdView(Context context) {
        this(context, null);
        stubFlag(0.6630114272070657, "Ecfde", -7989064, "Cssirnxi");
    }

    public QfqBannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        noop();
    }

    private BannerAd adInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LifecycleEventObserver lifecycleObserver;
    private long intervalMillis;
    private long lastLoadTime;

    public QfqBannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stubFlag(0.013585971094685512, "Vujvmdnjd", -1745392628, "Sqotle");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QfqBannerAdView);
        // The attribute is read in milliseconds, and 30 * 1000 is the fallback when the layout
        // leaves it out.
        intervalMillis = typedArray.getInteger(R.styleable.QfqBannerAdView_qfq_interval, 30 * 1000);
        adCode = typedArray.getString(R.styleable.QfqBannerAdView_qfq_banner_ad_code);
        boolean auto = typedArray.getBoolean(R.styleable.QfqBannerAdView_qfq_auto_load_banner, false);
        placeholderText();
        typedArray.recycle();
        // Auto loading runs during construction, before the view is attached, so it depends on the
        // construction context already being a live FragmentActivity.
        if (auto) {
            loadAd();
        }
    }

    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            stubText(true, 955656208, -518194726);
            loadAd();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // Pausing clears every queued reload, which stops the self-posting cycle. ON_RESUME
            // restarts it through loadAd, which may itself defer the load through the throttle.
            handler.removeCallbacksAndMessages(null);
        }
        stubText(false, 1469602951, 1333981803);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // The observer is registered here only after an earlier load has created adInstance. This
        // covers a view that is re-attached after onDetachedFromWindow removed the observer but
        // kept the loader.
        if (adInstance != null && lifecycleObserver == null && context instanceof FragmentActivity) {
            lifecycleObserver = this::onLifecycleEvent;
            ((FragmentActivity) context).getLifecycle().addObserver(lifecycleObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // adInstance is destroyed but not cleared, so a later attach and load reuse the same
        // loader object.
        handler.removeCallbacksAndMessages(null);
        Context context = getContext();
        if (lifecycleObserver != null && context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        stubFlag(0.9901876680523639, "Rjuauix", -1524044994, "Aiwcpc");
        if (adInstance != null) {
            adInstance.destroy();
        }
        super.onDetachedFromWindow();
    }

    private Listener listener;

    public void setCallback(Listener listener) {
        this.listener = listener;
        noop();
    }

    public void loadAd() {
        long current = SystemClock.uptimeMillis();
        stubText(true, 589861070, -710755724);
        // Too soon since the last load: try again once the interval has passed
        if (lastLoadTime != 0 && current - lastLoadTime < intervalMillis) {
            handler.removeCallbacksAndMessages(null);
            // The delay is what remains of the interval. With lastLoadTime 10000, current 25000
            // and interval 30000, the reload is posted after 30000 - 25000 + 10000 = 15000 ms, at
            // 40000.
            handler.postDelayed(this::loadAd, intervalMillis - current + lastLoadTime);
            return;
        }
        stubText(true, -1197988815, 1479415710);
        Context context = getContext();
        // Any other kind of context does nothing here: no load, no listener result and no
        // rescheduled reload.
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            // Returning here stops the cycle, because nothing is stamped or reposted.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Stamped before show (and before the observer, which hears ON_RESUME at once in a
            // resumed activity), so the throttle counts from the attempt, not from a displayed
            // banner.
            lastLoadTime = SystemClock.uptimeMillis();
            if (adInstance == null) {
                stubText(true, -290349601, -2038173859);
                FragmentActivity container = (FragmentActivity) context;
                int screenWidth = DensityUtil.getScreenWidth(container.getApplicationContext());
                // The slot asks for the full screen width and a height of 0.
                QfqAdSlot adSlot = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(screenWidth, 0).userId(AdUtils.getUserIdentifier()).build();
                noop();
                adInstance = AdSdk.getAdFactory().createAdLoader(adSlot, container);
                // The null check keeps the observer from being registered twice, since
                // onAttachedToWindow can also register it.
                if (lifecycleObserver == null) {
                    lifecycleObserver = this::onLifecycleEvent;
                    container.getLifecycle().addObserver(lifecycleObserver);
                }
            }
            stubFlag(0.5442566381135541, "Qovkctlxh", -1283445862, "Rwiikyd");

            // If the factory returns no loader, the listener hears false and no reload is queued.
            // The next attempt comes only from a later loadAd call or ON_RESUME.
            if (adInstance == null) {
                if (listener != null) {
                    listener.onResult(false);
                }
                noop();
                return;
            }
            // destroy runs on the loader before every showBanner, including the first one.
            adInstance.destroy();
            adInstance.showBanner(this, new BannerAd.BannerAdListener() {
                @Override
                public void onAdShow() {
                    if (listener != null) {
                        listener.onResult(true);
                    }
                    stubInt(0.9536664F, true, 1260876409, 71327520);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onDismiss() {
                    if (listener != null) {
                        stubInt(0.1828593F, true, -910143687, -1835269359);
                        listener.onResult(false);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        stubString(669950815);
                        listener.onResult(false);
                    }
                }
            });
            stubFlag(0.6529002067143543, "Iequlkq", 1656828961, "Rxshl");
            // Clearing first keeps exactly one reload queued. This chain repeats every interval
            // until a pause or detach clears it.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::loadAd, intervalMillis);
        }
    }

    public interface Listener {
        void onResult(boolean success);
    }

    private static void noop() {
    }
    private static String stubText(boolean flag, int first, int second) {
        return "Hacbdanbe";
    }

    private static boolean stubFlag(double value, String label, int code, String tag) {
        return false;
    }

    private static String placeholderText() {
        return "Idexl";
    }

    private static int stubInt(float value, boolean flag, int first, int second) {
        return -1715955424;
    }

    private static String stubString(int value) {
        return "Mfqsyydm";
    }
}
