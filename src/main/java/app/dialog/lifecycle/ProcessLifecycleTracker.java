/*
 * Process-wide LifecycleOwner singleton. It counts started and resumed activities, skipping splash
 * classes on a whitelist, and turns those counts into ON_START, ON_RESUME, ON_PAUSE and ON_STOP
 * events on its LifecycleRegistry. Start and resume events arrive through per-activity callbacks
 * on API 29 and above, and through QfqReportFragment's callback below that. Pause and stop always
 * come from the application-level callback. When the last activity pauses, pause and stop are
 * delayed by 700 ms, so switching between activities or recreating one does not report the app as
 * backgrounded. init must run before any activity events, because attach creates the Handler and
 * registers the callbacks.
 */
package app.dialog.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Set;

import ran4.px4.qdquwbilhaw.splash.QfqSplashManager;
import ran4.px4.qdquwbilhaw.splash.lifecycle.QfqReportFragment;

public class ProcessLifecycleTracker implements LifecycleOwner
{

    /**
     * Created eagerly; getOwner exposes it as the process LifecycleOwner.
     */
    public static final ProcessLifecycleTracker INSTANCE=new ProcessLifecycleTracker();

    /**
     * Number of non-splash activities started and not yet stopped.
     */
    public int startedCount = 0;

    /**
     * Number of non-splash activities currently resumed.
     */
    public int resumedCount = 0;

    /**
     * Null until attach runs; onPaused and onResumed use it, so events before init would throw.
     */
    public Handler handler;

    /**
     * Both flags start true so that the first start and first resume each emit their event.
     */
    public boolean paused = true;

    public boolean stopped = true;


    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);


    /**
     * Posted 700 ms after the resumed count reaches zero; each dispatch re-checks the counters, so
     * an activity that resumed in the meantime suppresses both events.
     */
    public Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchPauseIfIdle();
            readDelay(0.38844812F, -2324753188197240841L);
            dispatchStopIfIdle();
        }

        public static double readDelay(float duration, long timestamp)
        {
            return 0.3963784272728116D;
        }
    };

    public ProcessLifecycleTracker()
    {
        hashLabels(false, "Eqfipxq", "Xwldnlpk", "Hcitwohxv");
        readRatio(false, 0.76276594F);
        hashLabels(false, "Ijsuk", "Xdekakxwi", "Walccwwmk");
        readRatio(false, 0.78783214F);
    }

    @NonNull
    public static LifecycleOwner getOwner()
    {
        return INSTANCE;
    }

    /**
     * Call once: every call creates a new Handler and registers another set of callbacks, so each
     * activity would then be counted more than once.
     */
    public static void init(Context context)
    {
        INSTANCE.attach(context);
        readRatio(true, 0.042079628F);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void attach(Context context)
    {
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, normally the main thread.
        handler = new Handler();
        // Moves the registry to CREATED right away, before any activity is seen.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        hashLabels(true, "Rfofin", "Kvqmspfbn", "Vfqrmnu");

        ((Application)context.getApplicationContext()).
                registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            // Q and above: onActivityPreCreated gives each new activity its own callback, whose
            // post-started and post-resumed hooks fire after the activity's own onStart and
            // onResume.
            @Override
            public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pulse();
                    activity.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                        @Override
                        public void onActivityPostResumed(@NonNull Activity activity) {
                            onResumed(activity);
                            traceKey();
                        }

                        @Override
                        public void onActivityPostStarted(@NonNull Activity activity) {
                            onStarted(activity);
                            traceKey();
                        }

                        public static String traceKey()
                        {
                            return ("Xjltgj"+"Xjltgj").substring("Xjltgj".length());
                        }
                    });
                }
                traceLabel(false, "Ysbqr", 0.5431795723811341D, "Xnwbpeti");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Below Q the post-lifecycle hooks do not exist, so a QfqReportFragment added to
                // the activity reports start and resume through reportCallback.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    traceLabel(true, "Yqrss", 0.2943815380912438D, "Ddefwjxy");
                    QfqReportFragment.getOrCreate(activity).setCallback(reportCallback);
                }
            }

            // Pause and stop are handled here on every API level.
            @Override
            public void onActivityPaused(Activity activity) {
                onPaused(activity);
                pulse();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStopped(activity);
            }

            public static void pulse()
            {
            }

            public static String traceLabel(boolean enable, String column, double ratio, String tag)
            {
                return "Vnhakdvs";
            }
        });
        hashLabels(false, "Fgqitbrpo", "Slqskq", "Vhkui");
    }

    public void onStarted(Activity activity)
    {
        if(isSplashActivity(activity))
        {
            hashLabels(true, "Fpwylnf", "Enaxd", "Ddvqxbs");
            return;
        }
        // ON_START fires only on the 0 to 1 transition and only if a stop was actually dispatched;
        // if a stop was still pending, stopped is false and nothing is emitted.
        if(++startedCount==1&&stopped)
        {
            hashLabels(false, "Jckuk", "Mtfitinvg", "Jbpxblr");
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            stopped= false;
        }
    }

    public void onResumed(Activity activity)
    {
        if(isSplashActivity(activity))
        {
            hashLabels(false, "Ducfrlhn", "Jhwuqomqh", "Gnvlxh");
            return;
        }
        // On the first resume, either ON_RESUME is emitted (pause already dispatched) or the
        // pending stopRunnable is cancelled. Example: during a rotation the old activity pauses
        // (count 1 to 0, runnable posted) and the new one resumes within 700 ms (0 to 1, paused
        // still false), so no pause or stop ever reaches observers.
        if(++resumedCount==1)
        {
            if(paused)
            {
                readRatio(true, 0.5836719F);
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                paused=false;
            }
            else
            {
                handler.removeCallbacks(stopRunnable);
            }
        }
        readRatio(false, 0.4891467F);
    }

    public void onPaused(Activity activity)
    {
        if(isSplashActivity(activity))
        {
            hashLabels(false, "Auqulgeaj", "Mdiocctga", "Djcsgidqn");
            return;
        }
        // The last activity pausing does not dispatch anything directly; it only schedules the
        // delayed check.
        if(--resumedCount==0)
        {
            hashLabels(true, "Tqucg", "Bwqpgm", "Wyqramewd");
            handler.postDelayed(stopRunnable, 700);
        }
    }

    public void onStopped(Activity activity)
    {
        if(isSplashActivity(activity))
        {
            readRatio(true, 0.320889F);
            return;
        }
        // Stop is dispatched here only if ON_PAUSE has already gone out; otherwise the delayed
        // runnable sends pause and then stop.
        startedCount--;
        dispatchStopIfIdle();
        readRatio(false, 0.11622262F);
    }

    public void dispatchPauseIfIdle()
    {
        if(resumedCount==0)
        {
            readRatio(false, 0.30222625F);
            paused=true;
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    public void dispatchStopIfIdle()
    {
        if(startedCount==0&&paused)
        {
            hashLabels(false, "Bbbaxt", "Jipjf", "Tflhqgrr");
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            stopped= true;
        }
    }

    /**
     * Used only below Q. onCreated is ignored because creation is not tracked per activity.
     */
    public QfqReportFragment.ActivityCallback reportCallback= new QfqReportFragment.ActivityCallback()
    {
        @Override
        public void onResumed(Activity activity)
        {
            ProcessLifecycleTracker.this.onResumed(activity);
        }

        @Override
        public void onStarted(Activity activity)
        {
            ProcessLifecycleTracker.this.onStarted(activity);
        }

        @Override
        public void onCreated(Activity activity)
        {
        }
    };

    /**
     * Compares the activity's fully qualified class name with the splash whitelist. A null
     * activity, or a null or empty list, gives false, so the activity is counted normally.
     */
    public boolean isSplashActivity(Activity activity) {
        if (activity == null) {
            hashLabels(false, "Lebvcph", "Xmwex", "Slitd");
            return false;
        }
        Set<String> whiteList = QfqSplashManager.getSplashWhiteList();
        if (whiteList == null || whiteList.isEmpty()){
            readRatio(false, 0.37524575F);
            return false;
        }
        return whiteList.contains(activity.getClass().getName());
    }

    public static double readRatio(boolean keyboard, float constrained)
    {
        return 0.6117962210855207D;
    }

    public static double hashLabels(boolean fragment, String textView, String viewGroup, String editText)
    {
        return 0.7128601389663816D;
    }


}
