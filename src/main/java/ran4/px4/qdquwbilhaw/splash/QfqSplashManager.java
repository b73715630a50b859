/*
 * Runs the app's splash ads from one shared instance. init, in the main process only, watches the
 * process lifecycle and starts a splash on return to the foreground after a long background stay.
 * startSplash opens QfqSplashActivity, or fires the package launch intent, carrying a "code"
 * extra. loadSplash requests the ad and arms a main-thread timeout. Show and dismiss events reach
 * the registered listeners. State shared across calls: the loading flag, the background timestamp,
 * the last shown background code and the one-shot listener list.
 */
package ran4.px4.qdquwbilhaw.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.dialog.lifecycle.ProcessLifecycleTracker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import analytics.AdUtils;
import app.ad.api.AdSdk;
import app.ad.api.SplashAdLoader;
import app.json.JsonBuilder;
import app.sdk.util.ActivityLauncher;
import app.sdk.util.AppInfoUtils;

import ran4.px4.qdquwbilhaw.sdk.QfqManager;

import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

import sdkcore.lib.common.splash.SplashInterceptor;
import sdkcore.lib.common.splash.SplashListener;

import vipc.util.JsonUtils;
import vipc.util.SpUtils;

import vip.qqf.common.module.IQfqModule;

public class QfqSplashManager {
    public static final String TAG = "QfqSplashManager";

    /**
     * Message code for the load timeout; the handler turns its delivery into dismiss(4).
     */
    public static final int MSG_LOAD_SPLASH = 46;

    /**
     * Set just before an ad load starts and cleared in dismiss; while it is true, returning to the
     * foreground starts no splash.
     */
    public boolean loading = false;

    public static final QfqSplashManager INSTANCE = new QfqSplashManager();
    public QfqSplashConfig config;
    public SplashInterceptor interceptor;
    /**
     * System.nanoTime() taken at ON_STOP. A value of 0 means there is no background period to
     * measure.
     */
    public long lastBackgroundTime;
    /**
     * Updated on show, and only for the two background codes; getBackgroundSplashCode uses it to
     * switch between them.
     */
    public String lastLoadSplashCode;
    /**
     * Listeners are one-shot: dismiss removes each one after calling it, so a listener must be
     * added again for the next splash.
     */
    public final List<SplashListener> listeners = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_SPLASH) {
                dismiss(4);
            }
        }
    };

    public QfqSplashManager() {
    }

    public static QfqSplashManager getInstance() {
        return INSTANCE;
    }

    public QfqSplashConfig getConfig() {
        return config;
    }

    public void init(Application application, QfqSplashConfig config) {
        if (!AppInfoUtils.isMainProcess(application)) {
            return;
        }
        loadConfig(application, config);

        ProcessLifecycleTracker.getOwner().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                lastBackgroundTime = System.nanoTime();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                // Requires the SDK to be initialized, a background stay past the limit, and no
                // load already running.
                if (QfqManager.getInstance().isInitialized() && isTimeout() && !loading) {
                    startSplash(application, getBackgroundSplashCode());
                }
                // Reset on every foreground event, so isTimeout stays false until the next
                // ON_STOP.
                lastBackgroundTime = 0;
            }
        });
    }

    /**
     * A config stored as JSON under "qfq_splash_config" takes precedence over the argument. If
     * neither exists, the defaults are used.
     */
    public final void loadConfig(Context context, QfqSplashConfig config) {
        QfqSplashConfig savedConfig = JsonUtils.fromJson(SpUtils.getString2(context, "qfq_splash_config"),
                QfqSplashConfig.class);
        if (savedConfig != null) {
            config = savedConfig;
        }
        if (config == null) {
            config = new QfqSplashConfig();
        }
        this.config = config;
    }

    /**
     * 闪屏是否启动超时,需要重新启动
     */
    public  boolean isTimeout() {
        if (config == null || !config.isSupportTimeoutStarted()) {
            return false;
        }
        if (lastBackgroundTime == 0) {
            return false;
        }
        // Converts nanoseconds to milliseconds. For example, a 45 s stay gives 45_000_000_000 /
        // 1_000_000 = 45000, which is above the 30000 default, so the result is true; exactly
        // 30000 gives false.
        return ((System.nanoTime() - lastBackgroundTime) / 1000_000) > config.getMaxTimeout();
    }

    public void addListener(SplashListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are detected with equals, so one listener is notified once per event.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public static void startDefaultSplash(Context context) {
        startSplash(context, null);
    }

    public static Set<String> getSplashWhiteList() {
        return IQfqModule.splashWhiteList;
    }

    /**
     * 启动闪屏
     */
    public static void startSplash(Context context, String code) {
        // The whitelist applies only to the background codes. If the top activity's class name is
        // listed, the method returns at once, with no splash and no listener notified.
        if ("splash2".equals(code) || "splash2_backup".equals(code)) {
            ComponentName topComponent = ActivityLauncher.getTopComponent(context);
            if (topComponent != null) {
                String baseComponentName = topComponent.getClassName();
                for (String whiteItem : IQfqModule.splashWhiteList) {
                    if (whiteItem.equals(baseComponentName)) {
                        return;
                    }
                }
            }
        }
        SplashInterceptor intercept = getInstance().getSplashInterceptor();
        // A refusal notifies listeners with reason 3, which also empties the list.
        if (intercept != null && !intercept.allows(code)) {
            getInstance().dismiss(3);
            return;
        }
        if (AppInfoUtils.isAppRunning(context)) {
            Bundle args = new Bundle();
            args.putString("code", code);
            Intent intent = new Intent(context, QfqSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtras(args);
            ActivityLauncher.startActivity(context, intent);
        } else {
            sendSplashIntent(context, code);
        }
        // Called after the launch so that the calling activity's transition has no animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void sendSplashIntent(Context context, String code) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            Log.w(TAG, "获取launchIntent失败");
            return;
        }
        intent.putExtra("code", code);
        // The request code is random so that each send is unlikely to match an existing
        // PendingIntent with the same code. If sending fails, the error is only logged and no
        // listener is told.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                new Random(System.nanoTime()).nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            Log.w(TAG, "PendingIntent发送失败:" + e.getMessage());
        }
    }

    public void loadSplashByDefault(AppCompatActivity activity, ViewGroup container,
                                    String code, boolean isOtherSplash) {
        loadSplash(activity, container, code, null, isOtherSplash);
    }

    /**
     * Runs in two modes. With an empty backupChannel it is the first attempt: it refuses to start
     * while a timeout is pending, arms the timeout and uses the timeout-aware factory. With a
     * channel it is a retry: it arms no new timer, so the first one keeps counting.
     */
    @SuppressLint("AllowAllHostnameVerifier")
    public final void loadSplash(AppCompatActivity activity, ViewGroup container, String code,
                            String backupChannel, boolean isOtherSplash) {
        // 启动广告
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(code)
                .adViewAcceptedSize(1080, 1920)
                .isOtherSplash(isOtherSplash)
                .build();

        SplashAdLoader loader;
        if (TextUtils.isEmpty(backupChannel)) {
            // Concurrent loads are detected by the pending timeout message, not by the loading
            // flag.
            if (handler.hasMessages(MSG_LOAD_SPLASH)) {
                Log.w(TAG, "u can't load splash, because the splash is loading");
                return;
            }
            long timeout;
            // For example, a configured 8000 ms is used as is, while 0 or a negative value gives
            // 15000.
            if (config != null && config.getLoadSplashTimeout() > 0) {
                timeout = config.getLoadSplashTimeout();
            } else {
                timeout = 15000;//15s 默认
            }

            handler.sendEmptyMessageDelayed(MSG_LOAD_SPLASH, timeout);
            // With the settings page's splash switch off there is no ad, as when none is due.
            loader = AdUtils.isSupported() ? AdSdk.getAdFactory().createSplashAdWithTimeout(adSlot, activity) : null;
        } else {
            loader = AdSdk.getAdFactory().createSplashAd(adSlot, backupChannel, activity);
        }
        if (loader == null) {
            Log.w(TAG, "loadSplash:无法获取QfqSplashAdLoader");
            dismiss(2);
            return;
        }
        JsonBuilder.create("appSenseVisitor").send();

        // With no config, caching defaults to on, the same as the config's own default.
        boolean shouldCache;
        if (config != null) {
            shouldCache = config.isShouldCache();
        } else {
            shouldCache = true;
        }
        loading = true;
        loader.load(container, new SplashAdLoader.SplashAdListener() {
            @Override
            public void onAdShow() {
                if (code.equals("splash2") || code.equals("splash2_backup")) {
                    lastLoadSplashCode = code;
                }
                // Listeners stay registered after a show; only dismiss clears them.
                notifyShow(code);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onTimeout() {
                dismiss(1);
            }

            @Override
            public void onError(int errorCode, String message, String message2) {
                Log.e(TAG, "onError:[code=" + errorCode + ", message=" + message + ", message2=" + message2 + "]");
                // Retries once, on the channel given in message2, and only from a first attempt.
                // An error during the retry dismisses with reason 2.
                if (TextUtils.isEmpty(backupChannel) && !TextUtils.isEmpty(message2)) {
                    loadSplash(activity, container, code, message2, isOtherSplash);
                } else {
                    dismiss(2);
                }
            }

            @Override
            public void onDismiss() {
                dismiss(0);
            }
        }, shouldCache);
    }

    /**
     * Alternates the background codes: null gives "splash2", "splash2" gives "splash2_backup", and
     * "splash2_backup" gives "splash2".
     */
    public final String getBackgroundSplashCode() {
        if (lastLoadSplashCode == null)
            return "splash2";
        if (lastLoadSplashCode.equals("splash2"))
            return "splash2_backup";
        else
            return "splash2";
    }

    public final void notifyShow(String code) {
        // Stops the load timer first, so a shown ad is not later closed by dismiss(4).
        cancelTimeout();
        for (SplashListener listener : listeners) {
            listener.onShow(code);
        }
    }

    /**
     * 消失
     *
     * @param reason 0 正常关闭, 1 广告超时, 2 加载失败, 3 被拦截, 4 加载超时
     */
    public final void dismiss(int reason) {
        loading = false;
        // Reason 4 comes from the timeout message itself, which has already been delivered, so
        // there is nothing left to cancel.
        if (reason != 4) {
            cancelTimeout();
        }
        // Each listener is removed right after its onDismiss runs, which leaves the list empty
        // afterwards.
        for (Iterator<SplashListener> iterator = listeners.iterator(); iterator.hasNext(); iterator.remove()) {
            SplashListener listener = iterator.next();
            listener.onDismiss(reason);
        }
    }

    public final void cancelTimeout() {
        if (!handler.hasMessages(MSG_LOAD_SPLASH)) {
            return;
        }
        // Clears every message and callback on this handler, not only MSG_LOAD_SPLASH, and does so
        // only when a timeout is pending.
        handler.removeCallbacksAndMessages(null);
    }

    public SplashInterceptor getSplashInterceptor() {
        // When a config exists its interceptor is used, even if that is null; the interceptor
        // field is used only when there is no config.
        return config != null ? config.getIntercept() : interceptor;
    }
}
