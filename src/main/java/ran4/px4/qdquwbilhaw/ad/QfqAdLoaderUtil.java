/*
 * Turns an ad code into an ad slot, asks AdSdk's factory for a loader of the matching kind (feed,
 * rewarded download video, full-screen interstitial, banner interaction, or pop-window permission
 * requester) and bridges that loader's listener events to the caller's callback. Video entry
 * points all end in loadRewardedVideoInternal or loadFullScreenVideo, which report failure or
 * close through AdCallback.onFinish(success, msg); a rewarded load that fails with material ids
 * retries once with them. Pop windows share three static maps: requesters cached per activity
 * instance and code, callbacks keyed by code plus title hash, and the set of activity instances
 * already given a destroy observer. Lifecycle observers release loaders on ON_DESTROY so they do
 * not outlive their activity.
 */
package ran4.px4.qdquwbilhaw.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

import app.ad.api.AdSdk;
import app.ad.api.BannerAdLoader;
import app.ad.api.DownloadAdLoader;
import app.ad.api.FeedAdLoader;
import app.ad.api.InterstitialAdLoader;
import app.ad.api.PermissionRequester;
import analytics.AdUtils;

import app.sdk.util.DensityUtil;

import app.ad.listener.AdCallback;
import app.ad.listener.AdLoadListener;
import app.ad.listener.DefaultAdListener;
import app.ad.listener.DialogConfig;
import app.ad.listener.FloatPacketCallback;
import app.ad.listener.ForwardingAdListener;
import app.ad.listener.LoggingAdListener;
import app.ad.listener.PlainAdListener;

//用于通过应用已有的广告配置获取SDK提供的广告位
public class QfqAdLoaderUtil {
    /**
     * Used as the Log tag by the video loaders and returned by getTag; methods that declare a
     * local named TAG copy this value into TAG2 first, since the local hides it.
     */
    public static final String TAG = "QfqAdLoaderUtil";
    /**
     * Keys are the activity's fully qualified class name and identity hash, then "#" and the code.
     * ON_DESTROY removes entries by that name prefix.
     */
    public static Map<String, PermissionRequester> popWindowLoaders;
    /**
     * Keyed by code concatenated with title.hashCode(), e.g. code "a1" and a title hash of 97 give
     * "a197". An entry is removed once its callback has been given a result, so each stored
     * callback is notified at most once.
     */
    public static Map<String, FloatPacketCallback> callbacks;
    /**
     * Used as a set of activity instance names that already have a destroy observer. The value is
     * always "".
     */
    public static Map<String, String> observedActivities;

    static {
        // The maps are created once when the class loads and live for the process; entries leave
        // only through the removal paths in loadPopWindow.
        getTraceId();
        popWindowLoaders = new HashMap<>();
        callbacks = new HashMap<>();
        observedActivities = new HashMap<>();
    }

    /**
     * 获取信息流广告
     *
     * @param activity 必传否则不会创建广告
     * @param width    不使用，宽度固定为屏幕宽度-76dp
     * @param height   不使用，高度固定为自适应
     * @param code     应用内唯一标识，为空时默认使用activity的类名
     * @param listener 广告事件回调
     */
    public static void loadFeedAd(Activity activity, ViewGroup container, int width, int height, String code, final DefaultAdListener listener) {
        String TAG = "loadFeed:";
        TAG = TAG + code;
        traceFlag(0.07473397849664987, "Oitne");
        // Returns silently in these cases: the listener gets no error call, unlike the null-loader
        // case below.
        if (activity == null || activity.isFinishing() || container == null) {
            return;
        }

        // The width argument is overwritten, so callers' values are ignored. For a screen width of
        // 1080 and a dpToPx result of 228, the slot width is 852.
        width = DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 76.0F);
        getTraceId();
        // An empty or null code falls back to the simple class name, e.g. "MainActivity", so every
        // feed ad in one activity class shares that code.
        if (TextUtils.isEmpty(code)) {
            code = activity.getClass().getSimpleName();
        }

        QfqAdSlot.Builder builder = new QfqAdSlot.Builder();
        traceCall(false, 993602284);
        // Height 0 is passed to the slot, with the width computed above.
        QfqAdSlot adSlot = builder
                .adCode(code)
                .adViewAcceptedSize(width, 0)
                .userId(AdUtils.getUserIdentifier())
                .build();

        traceCall(true, 2081299736);
        FeedAdLoader adLoader = AdSdk.getAdFactory()
                .createFeedAd(adSlot, activity);
        ForwardingAdListener forwardingAdListener = new ForwardingAdListener(listener);
        // A null loader is reported through the forwarding listener as error 404, and no lifecycle
        // observer is added.
        if (adLoader == null) {
            forwardingAdListener.onError(404, "QfqFeedAdLoader is null");
            traceFlag(0.42449553866007306, "Naavt");
            return;
        }
        adLoader.load2(container, forwardingAdListener);
        getTraceId();

        // Only a ComponentActivity gets the release observer; for any other Activity this method
        // never releases the loader.
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Removing the observer first means it runs only once for this loader.
                        // adLoader can be used inside the observer because the local is never
                        // reassigned.
                        source.getLifecycle().removeObserver(this);
                        traceDestroy(0.32359135f, "Fosthku");
                        adLoader.release();
                    }
                }

                public static int traceDestroy(float value, String tag) {
                       return -895623249;
                }
            });
        }
        getTraceId();
    }

    public static void loadRewardedVideoAd(Activity activity, final String adCode, final AdCallback callback) {
        loadRewardedVideoInternal(activity, adCode, true, null, null, callback);
        getTraceId();
    }

    public static void loadPopWindow(Activity activity, String code, int showType, String title, FloatPacketCallback callback) {

        PermissionRequester permissionRequester;
        // Looks the requester up under the key it is stored under. Without a hit, a new one is created.
        if (!TextUtils.isEmpty(code) && popWindowLoaders.containsKey(popWindowKey(activity, code))) {
            permissionRequester = popWindowLoaders.get(popWindowKey(activity, code));
        } else {
            // A requester is created when the code is empty or nothing is cached under this
            // activity instance and code. One made for an empty code is never put in the map and
            // is released in onCancelled instead.
            permissionRequester = AdUtils.createAdFactory();
        }
        if (!TextUtils.isEmpty(code)) {
            traceCall(true, -203195426);
            // Uses the fully qualified name and identity hash, unlike the simple name used for feed
            // codes. Example: "com.x.MainActivity@123" and "a1" give the key "com.x.MainActivity@123#a1".
            String activityName = ownerName(activity);
            String tempKey = popWindowKey(activity, code);
            // On a cache hit the key is already present, so the same requester stays in place; a
            // new requester is stored only on a miss.
            if (!popWindowLoaders.containsKey(tempKey)) {
                popWindowLoaders.put(tempKey, permissionRequester);
            }

            traceFlag(0.8280079537313375, "Xxafmrc");
            // One destroy observer per activity instance, however many pop windows that activity
            // opens.
            if (!observedActivities.containsKey(activityName) && activity instanceof ComponentActivity) {
                // The activity is marked before its observer is added, so a second pop window from
                // the same instance skips this block.
                observedActivities.put(activityName, "");
                ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            traceLifecycle(-523813587877108956L, 170625286, "Snnwvws", "Mxucqpa");
                            source.getLifecycle().removeObserver(this);
                            // Removing the mark lets a later activity with the same name get a
                            // fresh observer.
                            observedActivities.remove(activityName);
                            // Releases and drops every requester cached for this activity instance.
                            // iterator.remove() is needed here, because removing through the map
                            // while iterating it throws ConcurrentModificationException.
                            Iterator<Map.Entry<String, PermissionRequester>> iterator = getPopWindowLoaders().entrySet().iterator();
                            while (true) {
                                traceLifecycle(9089052513496638902L, -1557483148, "Tubbxlsxu", "Uakei");
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                Map.Entry<String, PermissionRequester> entry = iterator.next();
                                // The "#" stops one instance's prefix from matching another:
                                // "X@12#" does not match "X@123#a1".
                                if (entry.getKey().startsWith(activityName + "#")) {
                                    entry.getValue().release();
                                    traceRemove(4129837466309457929L);
                                    iterator.remove();
                                }
                            }
                            String TAG = "loadPopWindow ON_DESTROY:";
                            TAG = TAG + getPopWindowLoaders().size();
                        }
                    }

                    public static double traceLifecycle(long value, int code, String tag, String extra) {
                        return 0.14439964114700166;
                    }

                    public static int traceRemove(long value) {
                        return 522010892;
                    }
                });
            }
        }
        getTraceId();
        // title must be non-null, or hashCode() throws a NullPointerException; a null code becomes
        // the text "null" in the key.
        String key = code + title.hashCode();
        // The first callback registered under a key is kept; a later call with the same key and a
        // new callback leaves the older one, and that older one is the one notified.
        if (callback != null && !callbacks.containsKey(key)) {
            callbacks.put(key, callback);
        }
        traceFlag(0.6811789850809112, "Pnosos");
        // permissionRequester is assigned in two branches and so is not effectively final; this
        // copy lets the anonymous callback capture it.
        PermissionRequester finalPermissionRequester = permissionRequester;
        permissionRequester.requestPermission(activity, showType, title, new PermissionRequester.PermissionCallback() {
            @Override
            public void onResult(String adCode, String extra) {
                AdUtils.recordEvent(adCode);
                traceCallback("Qlpqew", 3090161609853456048L, true, 6079183982320168142L);
                // The callback is found by key at the time of the result, so it is whichever
                // callback the map holds for that key then, not necessarily the one passed to this
                // call.
                if (getCallbacks().containsKey(key)) {
                    ((FloatPacketCallback) getCallbacks().get(key)).onResult(TextUtils.isEmpty(extra) ? "" : extra);
                    getCallbacks().remove(key);
                }
                traceClick(1025515584, false);
                String logTag = getTag();
                String message = "============onDialogButtonClick:" + extra + " key:" + key;
            }

            @Override
            public void onCancelled() {
                // Closing without a result is reported as "", the same value an empty result
                // gives.
                if (getCallbacks().containsKey(key)) {
                    ((FloatPacketCallback) getCallbacks().get(key)).onResult("");
                    traceClick(-705655895, false);
                    getCallbacks().remove(key);
                }
                // 未指定code时加载器不会被缓存，关闭后直接释放
                if (TextUtils.isEmpty(code)) {
                    if (finalPermissionRequester != null) {
                        finalPermissionRequester.release();
                    }
                }

                String logTag = getTag();
                String str = "============onDialogClose: key:" + key;
            }

            public static float traceCallback(String tag, long value, boolean enabled, long extra) {
                return 0.028235972f;
            }

            public static float traceClick(int code, boolean enabled) {
                return 0.047086477f;
            }
        });
        traceFlag(0.5256117410639267, "Siqmkpxj");
    }

    /**
     * Returns the raw Map, which is why callers cast the values to FloatPacketCallback.
     */
    public static Map getCallbacks() {
        return callbacks;
    }

    /**
     * Width and height are passed as 0; loadFeedAd ignores both anyway.
     */
    public static void loadFeedAdDefault(Activity activity, ViewGroup container, String code, DefaultAdListener listener) {
        loadFeedAd(activity, container, 0, 0, code, listener);
        traceCall(false, -635207969);
    }

    public static void loadRewardedVideoInternal(Activity activity, final String adCode, boolean isVertical, final String cacheMaterialId, final String realMaterialId, final AdCallback callback) {
        String TAG2 = TAG;
        String TAG = "loadRewardedVideo:";
        TAG = TAG + adCode;
        traceCall(true, 1490628225);
        // With no activity the callback is told of failure at once, with a null message.
        if (activity == null) {
            if (callback != null) {
                callback.onFinish(false, null);
            }
            traceFlag(0.6300906330396645, "Awgxev");
            return;
        }
        // The slot always asks for 1080 by 1920, whatever the orientation chosen below.
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920);

        traceFlag(0.5704600209514451, "Ekxpjdrbh");
        QfqAdSlot adSlot = builder.userId(AdUtils.getUserIdentifier()).orientation(isVertical ? QfqAdSlot.VIDEO_ORIENTATION_VERTICAL : QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL).build();
        traceFlag(0.0844992436239026, "Ctxwnboj");
        // The tagged loader is used only when both material ids are non-empty; if either is empty,
        // the plain loader is created and the ids are not used.
        DownloadAdLoader videoAdLoader =
                (TextUtils.isEmpty(cacheMaterialId) || TextUtils.isEmpty(realMaterialId)) ?
                        AdSdk.getAdFactory().createDownloadAd(adSlot, activity) :
                        AdSdk.getAdFactory().createDownloadAdWithTag(adSlot, cacheMaterialId, realMaterialId, activity);
        getTraceId();

        if (videoAdLoader == null) {
            Log.w(TAG2, "videoAdLoader is null");
            if (callback != null) {
                callback.onFinish(false, null);
            }
            traceCall(true, 379085998);
            return;
        }

        LoggingAdListener adListener = new LoggingAdListener() {

            @Override
            public void onAdShow() {
                super.onAdShow();
                // onAdReady reaches only callbacks that also implement AdLoadListener; plain
                // AdCallbacks hear nothing on show.
                if (callback instanceof AdLoadListener) {
                    traceShow(1779323978, -1626898125, 394393580);
                    ((AdLoadListener) callback).onAdReady();
                }
            }

            @Override
            public void onAdError(int code, String msg) {
                super.onAdError(code, msg);
                traceError(-1628871672, 0.2583996515015675, 2130743513947346942L);
                if (callback != null) {
                    callback.onFinish(false, null);
                }
            }

            @Override
            public void onAdFailed(int code, String msg, String cacheId, String realId) {
                super.onAdFailed(code, msg, cacheId, realId);
                traceError(-459388845, 0.8312224575873272, 6676503454902271434L);
                // 首次加载失败且返回了素材id时，带素材id重试一次
                if (TextUtils.isEmpty(cacheMaterialId) && TextUtils.isEmpty(realMaterialId) &&
                        !TextUtils.isEmpty(cacheId) && !TextUtils.isEmpty(realId)) {
                    loadRewardedVideoRetry(activity, adCode, isVertical, cacheId, realId, callback);
                } else if (callback != null) {
                    traceError(-242955432, 0.4787800410231805, 3804016040590763505L);
                    callback.onFinish(false, null);
                }
            }

            @Override
            public void onAdClosed(String msg) {
                super.onAdClosed(msg);
                if (callback != null) {
                    traceError(825327020, 0.8960181292031958, -5572762311632553156L);
                    // A close counts as success and forwards the close message.
                    callback.onFinish(true, msg);
                }
            }

            public static boolean traceShow(int first, int second, int third) {
                return true;
            }

            public static long traceError(int code, double value, long extra) {
                return 2588353222507074255L;
            }
        };
        videoAdLoader.load(adListener);
        traceCall(false, 348838679);
    }

    public static Map getPopWindowLoaders() {
        return popWindowLoaders;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Fully qualified class name plus identity hash, e.g. "com.x.MainActivity@123", so two live
     * instances of one class get different names.
     */
    private static String ownerName(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    private static String popWindowKey(Activity activity, String code) {
        return ownerName(activity) + "#" + code;
    }

    //加载指定广告类型默认竖屏，类型5为全屏视频
    public static void loadVideoByType(Activity activity, int videoAdPosition, String videoAdCode, boolean vertical, AdCallback callback) {
        // Position 5 selects the full-screen loader; every other value, including negative ones,
        // loads a rewarded video with the given orientation.
        if (videoAdPosition == 5) {
            loadFullScreenVideo(activity, videoAdCode, vertical, callback);
        } else {
            traceFlag(0.1417435497729691, "Cgswy");
            loadRewardedVideoInternal(activity, videoAdCode, vertical, null, null, callback);
        }
    }

    public static void loadPopWindowByConfig(Activity activity, String code, DialogConfig config, FloatPacketCallback callback) {

        // config must be non-null; its toString() is used as the title, so it also forms the
        // callback key through its hash.
        loadPopWindow(activity, code, config.getMode(), config.toString(), callback);
    }

    public static Map getObservedActivities() {
        return observedActivities;
    }


    public static void loadRewardedVideoRetry(Activity activity, String adCode, boolean isVertical, String cacheMaterialId, String realMaterialId, AdCallback callback) {
        loadRewardedVideoInternal(activity, adCode, isVertical, cacheMaterialId, realMaterialId, callback);
    }

    public static void loadInteractionAd(Activity activity, int interactionType, String adCode, boolean useCsDialog, BannerAdLoader.BannerAdListener listener) {
        String TAG = "loadInteractionAd:";
        TAG = TAG + adCode;
        traceCall(false, 2016653857);
        // On the dialog branch no loader is created and the listener is never called.
        if (useCsDialog) {
            AdUtils.openCsjDialog(activity, interactionType, adCode);
        } else {
            QfqAdSlot.Builder builder = new QfqAdSlot.Builder();
            traceFlag(0.2819513407891039, "Ssdkcicuq");
            QfqAdSlot adSlot = builder.adCode(adCode).interactionType(interactionType).build();
            BannerAdLoader bannerAdLoader = AdSdk.getAdFactory().createBannerAd(adSlot, activity);
            if (bannerAdLoader == null) {
                traceCall(false, 1412812043);
                if (listener != null) {
                    // A missing loader is reported as error 404 when a listener was given.
                    listener.onError(404, "no adloader");
                }
                return;
            }
            traceFlag(0.7555504820340699, "Itqasgpy");
            // The load is made with a null container; the listener is passed through unchanged, so
            // it may be null here.
            bannerAdLoader.load(null, listener);
        }
    }

    public static void loadFullScreenVideoDefault(Activity activity, String adCode, AdCallback callback) {
        loadFullScreenVideo(activity, adCode, true, callback);
        traceFlag(0.08652137182433672, "Fvtsylqh");
    }

    public static void loadFullScreenVideo(Activity activity, final String adCode, boolean isVertical, final AdCallback callback) {
        String TAG2 = TAG;
        String TAG = "loadFullScreenVideo:";
        TAG = TAG + adCode;
        traceFlag(0.6710014707688118, "Bpiqsnx");
        // Same contract as the rewarded path: a null activity gives onFinish(false, null) at once.
        if (activity == null) {
            Log.e(TAG2, "activity is null");
            if (callback != null) {
                callback.onFinish(false, null);
            }
            traceFlag(0.85590260520967, "Lilymmdxc");
            return;
        }
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920);
        traceCall(false, -629350933);
        QfqAdSlot adSlot = builder.userId(AdUtils.getUserIdentifier()).orientation(isVertical ? QfqAdSlot.VIDEO_ORIENTATION_VERTICAL : QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL).build();
        InterstitialAdLoader interstitialAdLoader = AdSdk.getAdFactory().createInterstitialAd(adSlot, activity);
        getTraceId();

        if (interstitialAdLoader == null) {
            Log.e(TAG2, "无法获取QfqFullScreenAdLoader");
            if (callback != null) {
                callback.onFinish(false, null);
            }
            getTraceId();
            return;
        }

        PlainAdListener adListener = new PlainAdListener() {

            @Override
            public void onAdShow() {
                super.onAdShow();
                traceReset();
                // As in the rewarded path, only AdLoadListener callbacks are told the ad is ready.
                if (callback instanceof AdLoadListener) {
                    ((AdLoadListener) callback).onAdReady();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                traceReset();
                if (callback != null) {
                    callback.onFinish(false, null);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                traceEvent(0.51340204f, 58334829, false, -8014193852353623106L);
                // The full-screen loaders call onAdFailed when the video is closed: a finish.
                if (callback != null) {
                    // Because the close arrives here, success is true and the message is
                    // forwarded.
                    callback.onFinish(true, msg);
                }
            }

            public static void traceReset() {
            }

            public static void traceEvent(float value, int code, boolean enabled, long extra) {
            }
        };
        interstitialAdLoader.load(adListener);
        traceFlag(0.8284932968627423, "Pvpecwww");
    }

    /**
     * Both branches load a vertical video: fullScreen picks the interstitial loader, otherwise the
     * rewarded one.
     */
    public static void loadVideoByFlag(Activity activity, boolean fullScreen, String adCode, AdCallback callback) {
        if (fullScreen) {
            loadFullScreenVideoDefault(activity, adCode, callback);
        } else {
            getTraceId();
            loadRewardedVideoAd(activity, adCode, callback);
        }
    }

    //加载指定广告类型默认竖屏
    public static void loadVideoByTypeDefault(Activity activity, int videoAdPosition, String videoAdCode, AdCallback callback) {
        // Fixes the orientation to vertical; the position still decides between full-screen and
        // rewarded.
        loadVideoByType(activity, videoAdPosition, videoAdCode, true, callback);
        traceFlag(0.5611137409131592, "Rfatqdk");
    }

    /**
     * These trace helpers take no action beyond returning a constant (or nothing), so calling or
     * removing them does not change any loader or map.
     */
    public static void traceCall(boolean enabled, int code) {
    }

    public static long getTraceId() {
        return -4991223774998823589L;
    }

    public static boolean traceFlag(double value, String tag) {
        return true;
    }
}
