package vip.qqf.common_library.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.tencent.mmkv.MMKV;

import app.hybrid.ImageLoaderImpl;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.splash.QfqSplashConfig;
import ran4.px4.qdquwbilhaw.splash.QfqSplashManager;
import user.profile.UserInfo;
import vipc.util.ImageLoaderUtils;

/**
 * The app's base Application: sets up storage and the image loader, then the SDK manager, the ad
 * SDK and the splash manager. Subclasses give the splash settings and hear when init finished.
 */
public abstract class CommonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        ImageLoaderUtils.setImageLoader(new ImageLoaderImpl());
        QfqManager manager = QfqManager.getInstance();
        UserInfo config = new UserInfo();
        // A debuggable build talks to the test servers (the config's debug switch).
        config.setOptedOut((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        manager.init(this, config);
        // Before privacy consent the ad SDK only answers "no permission yet"; the splash asks
        // again once the user agreed.
        manager.initSdk(this);
        QfqSplashManager.getInstance().init(this, createSplashConfig());
        manager.addCallback(this::onInitFinished);
    }

    public QfqSplashConfig createSplashConfig() {
        return new QfqSplashConfig();
    }

    /**
     * @param initOnly true once the SDK init and login succeeded, false on a failed attempt
     */
    public void onInitFinished(boolean initOnly) {
    }
}
