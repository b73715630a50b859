package vip.qqf.walk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.FeaturesTestSupport;
import ran4.px4.qdquwbilhaw.QfqBaseMainActivity;
import ran4.px4.qdquwbilhaw.splash.lifecycle.QfqProcessLifecycleOwnerInitializer;
import server.BackendStandIn;

/**
 * The start: {@code mvn -B test -Dtest=StartApp}. Does the host's part only: starts the backend
 * stand-in, points the app's HTTP at it (http.proxyHost/Port), lets Robolectric create
 * WalkApplication from the manifest and launch MainActivity, follows the activities the app
 * starts, agrees to the privacy terms and the permission prompt, runs the main looper through the
 * splash and prints the activity on top, the tab titles and the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static BackendStandIn server;
    /** The activities the app started, in order, and their controllers. */
    static final List<Activity> activities = new ArrayList<>();
    static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    static Application providersOf;

    @BeforeClass
    public static void startServer() throws IOException {
        server = FeaturesTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        Activity splash = launch();
        agreePrivacy(splash);
        idleUntil(() -> ((QfqBaseMainActivity) activities.get(0)).pager.getPageSize() > 0 && splash.isFinishing(), 60);
        // the screens the main screen opened on its own (Robolectric hands the newest first)
        List<Intent> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) opened.add(0, next);
        }
        for (Intent next : opened) start(next);
        idleUntil(() -> false, 1);
        Activity top = top();
        System.out.println("Top activity: " + top.getClass().getName());
        System.out.println("Tabs: " + texts(((QfqBaseMainActivity) activities.get(0)).pager.tabView));
        System.out.println("On screen: " + texts(top.getWindow().getDecorView()));
    }

    /** Launches MainActivity as the launcher does and follows it to the splash; returns the splash. */
    static Activity launch() {
        activities.clear();
        controllers.clear();
        // frames only as the clock moves (16 ms apart): the floating packet's drift never ends
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Application app = RuntimeEnvironment.getApplication();
        // the OS creates the manifest's providers at process start; Robolectric doesn't
        if (providersOf != app) {
            Robolectric.setupContentProvider(QfqProcessLifecycleOwnerInitializer.class);
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
        providersOf = app;
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return follow();
    }

    /** Creates the next activity the app started (the OS's part). */
    static Activity follow() {
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Creates the next activity of the given type the app started, passing over the others. */
    static Activity follow(Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return start(intent);
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            activities.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps "agree" on the privacy screen the splash opened and grants the permissions asked for. */
    static void agreePrivacy(Activity splash) {
        Activity privacy = follow();
        privacy.findViewById(R.id.tv_positive).performClick();
        returnResult(privacy, splash);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    /** Hands the result a finished activity set to the activity that started it for a result. */
    static void returnResult(Activity finished, Activity caller) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        reap();
    }

    /** Runs the main looper in 100 ms steps (network replies arrive meanwhile) until done. */
    static void idleUntil(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            reap();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the activities that finished through pause, stop and destroy (the OS's part). */
    static void reap() {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) controller.pause().stop().destroy();
        }
    }

    static Activity top() {
        for (int i = activities.size() - 1; i > 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return activities.get(0);
    }

    /** The texts of the shown TextViews under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
