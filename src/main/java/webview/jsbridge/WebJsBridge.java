/*
 * Lets JavaScript in a web page ask the native host for ads, popups, toasts, loading views, page
 * reloads, configuration values and analytics tracking, through methods annotated with
 * @JavascriptInterface. Every call finds its host through webViewRef, the host callback given to
 * the constructor. getActivity and getFragment are both derived from it, and results go back
 * through the host's callbacks such as onRewardCallback, onLoadFailed and onPageShow. Video ads
 * start in showVideoAd, which sends type 4 to loadRewardAd and type 5 to loadVideoAd. When
 * loadRewardAd fails it retries once through loadRewardAdForSlot. fragmentRef is filled only by
 * setFragment and is read only by stopPullToRefresh.
 */
package webview.jsbridge;

import app.ad.loader.AdLoaderFactory;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.api.ActivityBridge;
import app.ad.api.AdSdk;
import app.ad.api.BannerAdLoader;
import app.ad.api.DownloadAdLoader;
import app.ad.api.InterstitialAdLoader;
import lib.ad.core.base.callback.ResultCallback;
import app.window.cutout.NotchHelper;
import lib.ad.core.base.host.callback.QfqHostFragmentCallback;
import app.ad.init.AdManager;
import app.util2.DeviceUtil;
import app.util2.PopupRouter;
import app.util2.ToastUtil;
import analytics.AdUtils;
import sdk.ad.core.api.ui.webview.WebViewFragment;
import app.ui.loading.AbstractLoadingView;
import app.ui.loading.ProgressLoadingView;
import app.ui.loading.TipLoadingView;

import ran9.ys9.ahvhkq.tool.activity.QfqWebViewActivity;
import ran9.ys9.ahvhkq.tool.activity.QfqX5WebViewActivity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran9.ys9.ahvhkq.tool.activity.pop.QfqPopActivity;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPopWindowModel;

public class WebJsBridge {
    /**
     * Stays null until setFragment is called; stopPullToRefresh checks both that it is set and
     * that its referent is still a WebViewFragment.
     */
    public WeakReference<WebViewFragment> fragmentRef;
    /**
     * Holds the host callback weakly, so the bridge does not keep the host alive; it is assigned
     * in the constructor, and the null checks elsewhere test this reference object itself.
     */
    public WeakReference<QfqHostFragmentCallback> webViewRef;

    public WebJsBridge(QfqHostFragmentCallback activity) {
        webViewRef = new WeakReference<>(activity);
    }

    /**
     * Only stopPullToRefresh reads this reference; getFragment resolves the fragment from
     * webViewRef instead.
     */
    public void setFragment(WebViewFragment activityRef) {
        this.fragmentRef = new WeakReference<>(activityRef);
    }

    //展示广告
    @JavascriptInterface
    public void showVideoAdWithType(int type, String code, String extra) {
        // When ads are disabled, the page is still answered: onRewardCallback gets null as its
        // result, so a page waiting for the reward callback is not left hanging.
        if (AdLoaderFactory.isAdEnabled()) {
            showVideoAd(type, code, extra);
        } else {
            if (webViewRef != null) {
                webViewRef.get().onRewardCallback(null);
            }

        }
    }

    //拉广告的弹窗
    @JavascriptInterface
    public void pullVideoWithDialog(int type, String msg) {
        // Forwards type and msg to the host's onVideoDialog unchanged; the host decides what
        // dialog to show.
        if (webViewRef != null) {

            webViewRef.get().onVideoDialog(type, msg);
        }
    }

    @JavascriptInterface
    public void openExpPopDialog(String fromUrl, String msg) {
        // msg must be a JSON object that the popup model fills itself from; fromUrl is attached
        // afterwards. Any exception, including malformed JSON or a failed activity launch, is
        // printed and swallowed, so the page gets no error signal.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            QfqPopWindowModel model = new QfqPopWindowModel();
            model.jsonToObject(jsonObject);
            model.fromUrl = fromUrl;

            Intent intent = new Intent();
            intent.putExtra("ext_popwindow_model", model);
            intent.setClass(getActivity(), QfqPopActivity.class);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openInteractionDialog(final String adCode, final int type, String msg) {
        // csjDialog starts true, so an empty or unparseable msg launches the dialog activity; once
        // msg parses, optBoolean gives false for a missing key, e.g. {"actionId":"a"} takes the
        // banner branch.
        boolean csjDialog = true;
        String actionId = "";
        String taskId = "";
        if (!DeviceUtil.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
                csjDialog = jsonObject.optBoolean("launchActivity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The dialog activity gets type, code, actionId and taskId as extras; the two ids stay ""
        // when msg was empty or bad.
        if (csjDialog) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("code", adCode);
            intent.putExtra("actionId", actionId);
            intent.putExtra("taskId", taskId);
            intent.setClass(getActivity(), QfqCsjAdDialogActivity.class);
            getActivity().startActivity(intent);
        } else {
            // Banner path: slot built from the ad code and interaction type, loaded on the UI
            // thread; a null loader returns quietly and the listener ignores all events, so the
            // page gets no result either way.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QfqAdSlot adSlot = new QfqAdSlot.Builder().adCode(adCode).interactionType(type).build();
                    BannerAdLoader loader = AdSdk.getAdFactory().createBannerAd(adSlot, getActivity());
                    if (loader == null) {
                        return;
                    }
                    loader.load(null, new BannerAdLoader.BannerAdListener() {
                        @Override
                        public void onError(int code, String message) {

                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            });

        }
    }

    //获取系统配置
    @JavascriptInterface
    public static String getConfig() {
        // Returns the ad info string cached by AdUtils as-is; the page parses it.
        return AdUtils.getCachedAdInfo();
    }

    //调app页面
    @JavascriptInterface
    public void openDialogWithType(int type, String login, String position) {
        // Routing is left to PopupRouter, which gets the type, login flag, position and the host
        // activity.
        PopupRouter.openPopWindow(type, login, getActivity(), position);
    }

    //进度展示页面
    @JavascriptInterface
    public void showLoading(String msg, String isDialog) {
        // Uses the shared TipLoadingView singleton on the host activity with msg as its text;
        // hideLoading removes it from the same activity.
        TipLoadingView.getInstance().showOnActivity(getActivity(), msg);
    }

    @JavascriptInterface
    public void hideLoading() {
        TipLoadingView.getInstance().hideOnActivity(getActivity());
    }

    @JavascriptInterface
    public void showToastWithType(int type, String msg) {
        // Mapping: 0 and any unlisted type do nothing, 1 shows a plain toast, and 2 or 3 show a
        // progress view whose state is set to that type.
        switch (type) {
            default:
            case 0:
                break;
            case 1: {
                // Appending "" turns a null msg into the text "null" rather than passing null to
                // the toast.
                ToastUtil.showToast(getActivity(), msg + "");
                break;
            }

            case 2:
            case 3: {
                // The activity is captured once so the runnable works on the same activity that
                // was current when the call came in.
                final Activity toastActivity = getActivity();
                toastActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // android.R.id.content is the frame that holds the activity's own layout;
                        // if the decor view has none, nothing is shown.
                        ViewGroup viewGroup = toastActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                        if (viewGroup == null) {
                            return;
                        }
                        // Each call adds a fresh ProgressLoadingView to the content frame; nothing
                        // here removes earlier ones.
                        AbstractLoadingView loading = new ProgressLoadingView();
                        loading.show(viewGroup);
                        loading.updateState(type);
                    }
                });
                break;
            }
        }
    }

    @JavascriptInterface
    public void closeDialog(String msg) {
        PopupRouter.closePopNotification(msg);
    }

    @JavascriptInterface
    public boolean isAdPopConfirm() {
        return PopupRouter.isAdPopConfirmed();
    }

    @JavascriptInterface
    public void openWebModuleWithType(int type, String url, String callback) {
        // Two overloads let the page call with or without a callback name; the shorter one passes
        // null for it.
        PopupRouter.openPageByType(type, url, callback, getActivity());
    }

    @JavascriptInterface
    public void openWebModuleWithType(int type, String url) {
        PopupRouter.openPageByType(type, url, null, getActivity());
    }

    @JavascriptInterface
    public int getTurn() {
        // These three getters return the turn values held by AdUtils, letting the page branch on
        // the same switches the native side uses.
        return AdUtils.getTurn2();
    }

    @JavascriptInterface
    public int getAdTurn() {
        return AdUtils.getAdTurn2();
    }

    @JavascriptInterface
    public int getExAdTurn() {
        return AdUtils.getExAdTurn2();
    }

    @JavascriptInterface
    public int getStatusBarHeight() {

        // Devices with a display cutout report the cutout height instead of the status bar height,
        // so the page can pad its top for whichever is present.
        if (NotchHelper.getInstance().hasCutout(getActivity().getWindow())) {
            return NotchHelper.getInstance().getCutoutHeight(getActivity().getWindow());
        }
        return NotchHelper.getInstance().getStatusBarHeight(getActivity().getWindow());
    }

    @JavascriptInterface
    public void track(String msg, String extra) {

        try {

            // Events are sent only when the ad config is loaded and its turn is above 0; extra
            // must be a JSON object, and a parse failure silently drops the event.
            if (AdManager.getInstance().getAdConfig() != null
                    && AdManager.getInstance().getAdConfig().getTurn() > 0) {
                JSONObject json = new JSONObject(extra);

                SensorsDataAPI.sharedInstance().track(msg, json);

            }

        } catch (JSONException ignored) {

        }
    }

    @JavascriptInterface
    public void onQfqReady() {
        if (webViewRef != null) {
            // The page signals it is ready; the host reacts in onPageShow.
            webViewRef.get().onPageShow();
        }
    }

    @JavascriptInterface
    public void setupWebPageConfig(String config) {
        if (webViewRef != null) {
            // The raw config string is passed on unparsed; its format is defined by the host's
            // onPageConfig.
            webViewRef.get().onPageConfig(config);
        }
    }

    @JavascriptInterface
    public String getDistinctId() {
        // Gives the page the analytics distinct ID, so page-side events share the native user
        // identity.
        return SensorsDataAPI.sharedInstance().getDistinctId();
    }

    @JavascriptInterface
    public void pullToRefreshNative(boolean state) {

        // true changes nothing; false reloads the web view of each matching host. The activity
        // branch and the fragment branch are independent checks, so both can run.
        if (state) {//启用下拉刷新功能

        } else {//启用native刷新
            if (getActivity() != null) {
                if (getActivity() instanceof QfqWebViewActivity) {
                    QfqWebViewActivity activity = ((QfqWebViewActivity) getActivity());
                    if (activity.getWebView() != null) {
                        // reload must run on the view's UI thread, so it is posted rather than
                        // called from this background JavaScript thread.
                        activity.getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                activity.getWebView().reload();
                            }
                        });
                    }
                } else if (getActivity() instanceof QfqX5WebViewActivity) {
                    QfqX5WebViewActivity activity = ((QfqX5WebViewActivity) getActivity());
                    activity.getWebViewInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWebViewInstance().reload();
                        }
                    });
                }
            }

            // getFragment is non-null only when the host callback itself is a WebViewFragment.
            if (getFragment() != null && getFragment().getCurrentWebView() != null) {
                getFragment().getCurrentWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getFragment().getCurrentWebView().reload();
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void reinstallApk(String pkgName, final String callback, String adSlotStr) {
        // The event is reported with -1, which reportEvent turns into an empty return value;
        // adSlotStr must be JSON for the report, but a bad string only prints and the install
        // still runs.
        reportEvent(adSlotStr, "reinstallApk", pkgName, -1);
        // The install result code is later sent to the JavaScript callback whose name the page
        // passed in.
        DeviceUtil.installApk(getActivity(), pkgName, new ResultCallback() {
                    @Override
                    public void onResult(int code) {
                        // every host (both web activities and the tab fragment) answers its page
                        ((ActivityBridge) webViewRef.get()).sendResult(callback, code);
                    }
                });
    }

    @JavascriptInterface
    public void stopPullToRefresh() {
        // The three checks are separate, so every refresh indicator that matches the host gets
        // stopped.
        if (getActivity() instanceof QfqWebViewActivity) {
            final QfqWebViewActivity webActivity = (QfqWebViewActivity) getActivity();
            webActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webActivity.getSwipeRefreshLayout() != null) {
                        webActivity.getSwipeRefreshLayout().setRefreshing(false);
                    }
                }
            });
        }
        if (getActivity() instanceof QfqX5WebViewActivity) {
            final QfqX5WebViewActivity x5Activity = (QfqX5WebViewActivity) getActivity();
            x5Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    x5Activity.refreshLayout.setRefreshing(false);
                }
            });
        }

        // instanceof is also false when the weak reference has been cleared, because null is never
        // an instance of any type.
        if (fragmentRef != null && fragmentRef.get() instanceof WebViewFragment) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewFragment fragment = fragmentRef.get();
                    if (fragmentRef.get().getSwipeRefresh() != null) {
                        fragmentRef.get().getSwipeRefresh().setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Returns the host only when it is a WebViewFragment; activity hosts give null.
     */
    public final WebViewFragment getFragment() {
        if (webViewRef != null) {
            if (webViewRef.get() instanceof WebViewFragment) {
                return (WebViewFragment) webViewRef.get();
            }
        }
        return null;
    }

    /**
     * The activity always comes from the host callback, whether the host is an activity or a
     * fragment.
     */
    public final Activity getActivity() {
        if (webViewRef != null) {
            return webViewRef.get().getActivity();
        }
        return null;
    }

    /**
     * Type 4 loads a reward ad and type 5 an interstitial; any other type, or a missing activity,
     * does nothing and sends the page no callback.
     */
    public final void showVideoAd(final int type, final String adCode, final String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == 4) {
                        loadRewardAd(adCode, msg);
                    } else if (type == 5) {
                        loadVideoAd(adCode, msg);
                    }
                }
            });
        }

    }

    /**
     * msg may carry actionId and taskId in JSON; they default to "" when msg is empty or bad. A
     * null loader or onError reports onLoadFailed, while onAdFailed hands its result to
     * onRewardCallback, the same channel reward ads use on close.
     */
    public final void loadVideoAd(String adCode, String msg) {
        String actionId = "";
        String taskId = "";
        if (!DeviceUtil.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The slot carries the ad code, an accepted view size of 1080 by 1920, the current user id
        // and both ids from msg.
        QfqAdSlot adSlot = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920)
                .userId(AdManager.getInstance().getUserId()).actionId(actionId).taskId(taskId).build();
        InterstitialAdLoader loader = AdSdk.getAdFactory().createInterstitialAd(adSlot, getActivity());
        if (loader == null) {
            if (webViewRef != null) {
                webViewRef.get().onLoadFailed();
            }
            return;
        }

        loader.load(new InterstitialAdLoader.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (webViewRef != null) {
                    webViewRef.get().onLoadFailed();
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdFailed(String result) {
                if (webViewRef != null) {
                    webViewRef.get().onRewardCallback(result);
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * Builds the same kind of slot as loadVideoAd but uses a download ad loader. A null loader
     * reports onLoadFailed, and a closed ad passes its result to onRewardCallback. A failed load
     * gets one more try through loadRewardAdForSlot.
     */
    public final void loadRewardAd(String adCode, String msg) {
        String actionId = "";
        String taskId = "";
        if (!DeviceUtil.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        QfqAdSlot adSlot = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920)
                .userId(AdManager.getInstance().getUserId()).actionId(actionId).taskId(taskId).build();
        final DownloadAdLoader loader = AdSdk.getAdFactory().createDownloadAd(adSlot, getActivity());
        if (loader == null) {
            if (webViewRef != null) {
                webViewRef.get().onLoadFailed();
            }
            return;
        }

        loader.load(new DownloadAdLoader.DownloadAdListener() {
            @Override
            public void onAdFailed(int code, String message, final String adCode, final String msg) {
                // The retry reuses the original slot; loadRewardAdForSlot reports onLoadFailed on
                // its own failure, so there is only one retry.
                loadRewardAdForSlot(adSlot, adCode, msg);
            }

            @Override
            public void onAdClosed(String result) {
                if (webViewRef != null) {
                    webViewRef.get().onRewardCallback(result);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdError(int errCode, String message) {

            }
        });
    }

    /**
     * msg must be a JSON object; its actionId, taskId and code go into the event along with the
     * method name and parameter. Any exception is printed and the event is not reported.
     */
    public void reportEvent(String msg, String method, String param, int result) {
        try {
            JSONObject jsonObject = new JSONObject(msg);

            QfqEventReporter.create()
                    .actionId(jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId"))
                    .taskId(jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId"))
                    .code(jsonObject.optString("code") == null ? "" : jsonObject.optString("code"))
                    .className("QFQ2019").methodName(method).paramValue(param)
                    .returnValue(result >= 0 ? result > 0 ? "1" : "0" : "")
                    .report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second attempt after loadRewardAd fails: the loader is made with the original slot plus the
     * adCode and msg from the failure. A null loader or another failure reports onLoadFailed and
     * stops, while a close sends its result to onRewardCallback.
     */
    public final void loadRewardAdForSlot(QfqAdSlot slot, String adCode, String msg) {
        DownloadAdLoader loader = AdSdk.getAdFactory().createDownloadAdWithTag(slot, adCode, msg,
                getActivity());
        if (loader == null) {
            if (webViewRef != null) {
                webViewRef.get().onLoadFailed();
            }
            return;
        }

        loader.load(new DownloadAdLoader.DownloadAdListener() {
            @Override
            public void onAdFailed(int errCode, String message, String rewardType, String id) {
                if (webViewRef != null) {
                    webViewRef.get().onLoadFailed();
                }
            }

            @Override
            public void onAdClosed(String result) {
                if (webViewRef != null) {
                    webViewRef.get().onRewardCallback(result);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdError(int errCode, String message) {

            }
        });
    }

}
