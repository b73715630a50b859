/*
 * Fetches self-run ads from the Ads/List endpoint, parses the JSON reply into QfqRespSelfAd with
 * Gson and puts a QfqSelfFeedAd view with a skip label overlay into the caller's container. A
 * once-a-second tick on the main-thread Handler counts the label down and turns it into a time-out
 * at zero. The finished flag is shared by finish and fail, so whichever of skip, time-out or
 * failure happens first is the only outcome the listener hears. load must run before show, because
 * it stores the listener that every later callback uses.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.api.SplashAdLoader;
import app.util2.AdSelector;
import app.webview.bridge.FeedAdInteractionListener;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ran9.ys9.ahvhkq.tool.model.res.QfqRespSelfAd;
import ran9.ys9.ahvhkq.tool.own.QfqSelfFeedAd;
import request.AdApiClient;

/**
 * Splash of the self-run ads (channel "official"): the ad of Ads/List fills the container with a
 * skip button for 5 seconds; skipping dismisses it, the end of the time is a time-out.
 */
public class SplashAd extends BaseAdController implements SplashAdLoader {
    /**
     * Bound to the main Looper, so each countdown tick runs on the main thread and may update the
     * skip label.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    /**
     * Shown on the skip label and lowered by one on each tick, so it sets how many ticks pass
     * before the time-out.
     */
    private int secondsLeft = 5;
    /**
     * Set once, by finish or fail, and checked by both and by each tick, so only one final
     * callback ever reaches the listener.
     */
    private boolean finished;

    public SplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String tag, Activity activity) {
        super(adSlot, adInfo, tag, activity, false);
    }

    @Override
    public void load(ViewGroup container, @NonNull SplashAdListener listener, boolean preload) {
        this.listener = listener;
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        reportEvent("QFQSplashAd", "OnAdRequest", "");
        JSONObject params = new JSONObject();
        // A failed put is ignored, which leaves that key out; the request is still sent.
        try {
            params.put("appId", AdSelector.getPlatformId("official"));
            params.put("codeId", getAdInfo().getAdId());
        } catch (JSONException ignored) {
        }
        AdApiClient.getInstance().getWithParams(getSourceName(), "Ads/List", params, response -> {
            // A null response and a reply with no model, no list or an empty list all end in
            // fail("no ad").
            QfqRespSelfAd respAd = response == null ? null : new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
            if (respAd == null || respAd.getModel() == null || respAd.getModel().getAdsList() == null || respAd.getModel().getAdsList().isEmpty()) {
                fail("no ad");
            } else {
                show(container, respAd);
            }
        }, error -> fail(error.getMessage()));
    }

    private void show(ViewGroup container, QfqRespSelfAd respAd) {
        // If the activity is finishing, nothing is shown and the listener gets no callback, and
        // finished stays false.
        if (getActivity().isFinishing()) {
            return;
        }
        // The ad is laid out to the container's current width in pixels, which is 0 if the
        // container has not been laid out yet.
        QfqSelfFeedAd ad = new QfqSelfFeedAd(getActivity(), respAd, container.getWidth());
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(ad.getAdView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(getActivity());
        skip.setTextColor(Color.WHITE);
        // ARGB colour with alpha 0x80: black at about half opacity behind the white text.
        skip.setBackgroundColor(0x80000000);
        skip.setPadding(24, 12, 24, 12);
        skip.setText("跳过 " + secondsLeft);
        // A tap after a time-out or failure does nothing, because finish returns once finished is
        // set; the skip event is still reported.
        skip.setOnClickListener(v -> {
            reportEvent("QFQSplashAd", "onAdSkip", "");
            finish(false);
        });
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ad.setAdInteractionListener(new FeedAdInteractionListener() {
            @Override
            public void onAdShow() {
                reportEvent("QFQSplashAd", "onAdShow", "");
                onAdFinished(getAdInfo().getChannel(), 1);
                listener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                reportEvent("QFQSplashAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onError(int code, String msg) {
                // A render error of the ad becomes the same 1100 failure as a failed fetch, and
                // the ad's own code is dropped.
                fail(msg);
            }
        });
        // Earlier children are removed so root becomes the container's only child.
        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.loadAdContent();
        // Trace from 5: ticks at about 1, 2, 3 and 4 s show 4, 3, 2 and 1; the tick at about 5 s
        // brings it to 0 and ends in a time-out. Timing starts here, not at the ad's onAdShow.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tick that was already queued when skip or failure happened stops here without
                // touching the label.
                if (finished) {
                    return;
                }
                if (--secondsLeft <= 0) {
                    reportEvent("QFQSplashAd", "onAdTimeOver", "");
                    finish(true);
                } else {
                    skip.setText("跳过 " + secondsLeft);
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void finish(boolean timeOver) {
        if (finished) {
            return;
        }
        finished = true;
        // Ends the countdown so no later tick runs after a dismiss or time-out.
        handler.removeCallbacksAndMessages(null);
        if (timeOver) {
            listener.onTimeout();
        } else {
            listener.onDismiss();
        }
    }

    private void fail(String msg) {
        if (finished) {
            return;
        }
        finished = true;
        // For example, fail("no ad") reports "1100_no ad" and calls onError(1100, "no ad", tag).
        reportEvent("QFQSplashAd", "onError", "1100_" + msg);
        listener.onError(1100, msg, getTag());
    }
}
