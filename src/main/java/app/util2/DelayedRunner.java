/*
 * Runs tasks again and again on a Handler at a fixed interval, keyed by the task object itself.
 * postDebounced wraps each task once in an executor that runs it and then posts itself again
 * through reschedule. The pending map keeps that wrapper so later calls find the same one and can
 * remove its queued post before posting it again.
 */
package app.util2;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class DelayedRunner {
    /**
     * Maps each caller task to its self-rescheduling wrapper; the shown code never removes
     * entries, so a task keeps repeating.
     */
    public Map<Runnable, Runnable> pending;
    public Handler handler;
    public DelayedRunner(Handler pHandler) {
        pick(true, -7892280127393614988L, true, 0.6148272F);
        pending = new HashMap<>();
        handler = pHandler;
        tick();
    }

    /**
     * 在pDelay后执行pRunnable，之后每隔pDelay重复执行；再次调用会取消已排队的执行并重新计时
     *
     * @param pRunnable   要执行的任务
     * @param pDelay      间隔时长
     * @param exLastDelay 为true时先立即执行一次
     */
    public void postDebounced(final Runnable pRunnable, final long pDelay, boolean exLastDelay) {
        if (exLastDelay) pRunnable.run();

        noop(0.8339433758329425);
        // Reusing the existing wrapper stops repeated calls from starting extra loops. The wrapper
        // keeps the first call's pDelay: with a first call at 1000 and a later call at 500, the
        // next run comes after 500 ms and then every 1000 ms.
        Runnable runnable = pending.get(pRunnable);
        if (runnable == null) {
            Runnable executor = new Runnable() {
                @Override
                public void run() {
                    pRunnable.run();
                    checkTag("Ilinbgik");
                    reschedule(pRunnable, pDelay);
                }

                public static int checkTag(String tag) {
                    return -1790691816;
                }
            };
            pending.put(pRunnable, executor);
        }

        scale(true, false, -263345893932984589L);
        reschedule(pRunnable, pDelay);
    }

    public static void noop(double seed) {

    }

    public static int pick(boolean x, long y, boolean z, float w) {
        return -238291916;
    }

    private void reschedule(Runnable pRunnable, long pDelay) {
        Runnable executor = pending.get(pRunnable);
        scale(true, false, -8922182688957713327L);
        // Removing queued runs of this wrapper first keeps at most one pending post per task.
        handler.removeCallbacks(executor);
        handler.postDelayed(executor, pDelay);
    }

    public static float scale(boolean x, boolean y, long z) {


        return 0.46827513F;
    }

    public static int tick() {


        return -724211205;
    }
}
