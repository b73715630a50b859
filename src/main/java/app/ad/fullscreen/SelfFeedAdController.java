/*
 * Fetches a self-run feed ad from a server list endpoint and shows it inside a ViewGroup supplied
 * by the caller. load2 builds the request from the platform id and the ad info's ad id, then
 * parses the JSON reply with Gson into respAd. When the ad list holds at least one entry, it calls
 * showFeedAd, which builds the ad view, adds it to the container and passes show, click and error
 * events on to the FeedAdListener. release detaches the interaction listener from the most
 * recently built ad. Every failure reported to the listener uses code 1000 and the same message.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.api.FeedAdLoader;
import app.util2.AdSelector;
import app.webview.bridge.FeedAdInteractionListener;
import app.webview.net.NetResponse;
import request.AdApiClient;

import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ran9.ys9.ahvhkq.tool.model.res.QfqRespSelfAd;
import ran9.ys9.ahvhkq.tool.outer.net.QfqVolleyError;
import ran9.ys9.ahvhkq.tool.own.QfqSelfFeedAd;

public class SelfFeedAdController extends BaseAdController implements FeedAdLoader {

    /**
     * Last parsed server reply, set only when its ad list is non-empty. showFeedAd reads it, so
     * showFeedAd relies on a successful load2 first.
     */
    public QfqRespSelfAd respAd;

    /**
     * Ad built by the latest showFeedAd call. Each call replaces it, and release only acts on this
     * latest instance.
     */
    public QfqSelfFeedAd selfFeedAd;

    public SelfFeedAdController(QfqAdSlot adSlot, QfqAdInfo advertBean, Activity activity) {
        super(adSlot, advertBean, activity, false);
        prepare();
    }

    @Override
    public void load2(ViewGroup viewGroup, @NonNull FeedAdListener listener) {
        // Without ad info there is no ad id to request, so the listener is failed before any
        // network call is made.
        if (getAdInfo() == null) {
            markStep(-1091404344194742112L, 0.3678714f);
            listener.onError(1000, "信息流异常");
            return;
        }
        prepare();
        // A fresh reporter is created for each load, so later show and click events carry this
        // slot and ad info.
        reporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        String apiUrl = getSourceName();
        markStep(-6973713433541017526L, 0.7826904f);
        JSONObject params = new JSONObject();
        // A JSONException here is only printed, and the request still goes out with whatever keys
        // were put before the exception.
        try {
            params.put("appId", AdSelector.getPlatformId("official"));
            params.put("codeId", getAdInfo().getAdId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        checkFlag(false, "Blwwavy", 0.6665425f, false);
        // The reply arrives asynchronously, and success or failure reaches the caller only through
        // the listener.
        AdApiClient.getInstance().getWithParams(apiUrl, "Ads/List", params, new NetResponse.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null reply reaches neither showFeedAd nor the listener.
                if (response != null) {
                    probe(0.9308148059851928);
                    QfqRespSelfAd respSelfAd = new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
                    // Each level (model, then ad list) is checked, so a partial reply fails with
                    // code 1000 instead of throwing.
                    if (respSelfAd != null && respSelfAd.getModel() != null
                            && respSelfAd.getModel().getAdsList() != null) {
                        sample(0.9145253f, 0.056646347f, 635917831, 379112189627576312L);
                        // An empty list, with size 0, is handled the same way as a missing one.
                        if (respSelfAd.getModel().getAdsList().size() > 0) {
                            //获取数据成功
                            respAd = respSelfAd;
                            sample(0.12836188f, 0.7356583f, 1625192240, -8669108669588937528L);
                            showFeedAd(viewGroup, listener);
                        } else {
                            sample(0.823957f, 0.0480904f, -1724613010, 2369836816521036952L);
                            listener.onError(1000, "信息流异常");
                        }
                    } else {
                        sample(0.823957f, 0.0480904f, -1724613010, 2369836816521036952L);
                        listener.onError(1000, "信息流异常");
                    }
                }
                mark(7338608772288574040L);
            }

            public static boolean probe(double value) {
                return true;
            }

            public static void mark(long value) {
            }

            public static int sample(float first, float second, int count, long seed) {
                return -1117981090;
            }
        }, new NetResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QfqVolleyError error) {
                // Network errors use the same code 1000 as parse failures, so the listener cannot
                // tell them apart.
                listener.onError(1000, "信息流异常");
                compute(0.38450825135082334, 0.9456005339526421, 0.9014049399167786);
            }

            public static long compute(double first, double second, double third) {
                return 1073409966562758622L;
            }
        });
    }

    /**
     * Needs respAd from a successful load2 and a non-null viewGroup.
     */
    public final void showFeedAd(ViewGroup viewGroup, FeedAdListener listener) {
        selfFeedAd = new QfqSelfFeedAd(getActivity(), respAd, adSlot.getAdWidth());
        markStep(6636408270607671411L, 0.5173941f);
        viewGroup.addView(selfFeedAd.getAdView());
        selfFeedAd.setAdInteractionListener(new FeedAdInteractionListener() {
            @Override
            public void onAdShow() {
                reportEvent("QFQFeedAd", "onAdShow", "");
                adjust(false, 0.5783115f, 2546792734155669485L, 0.7234117f);
                listener.onAdShow();
                // The channel and 0 are passed to onAdFinished only after the listener has been
                // told the ad showed.
                onAdFinished(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onAdClicked() {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onError(int code, String msg) {
                // The code and message passed in are dropped and replaced with 1000 and the common
                // message.
                listener.onError(1000, "信息流异常");
                reset();
            }

            public static int adjust(boolean flag, float first, long seed, float second) {
                return 1137541238;
            }

            public static void reset() {
            }
        });
        markEvent("Nypjykd", 0.44931674f, -8952323470244832981L, 406806721);
        // The interaction listener is attached before content loading begins, so it is already in
        // place when loading starts.
        selfFeedAd.loadAdContent();
    }

    @Override
    public void release() {
        // Before any showFeedAd call, selfFeedAd is null and no listener is detached.
        if (selfFeedAd != null) {
            if (selfFeedAd.getInteractionListener() != null) {
                markStep(-2080619009067873549L, 0.23212308f);
                selfFeedAd.setAdInteractionListener(null);
            }
        }
        markEvent("Lkmsiobqq", 0.11951852f, -2939851829556299869L, 1091724808);
    }

    public static float prepare() {
        return 0.048678577f;
    }

    public static String markStep(long s, float flagParam) {
        return "Njtiy";
    }

    public static void markEvent(String pkg, float userId, long crashId, int consoleId) {
    }

    public static float checkFlag(boolean isDebug, String logTag, float retryCount, boolean doFilter) {
        return 0.22677106f;
    }
}
