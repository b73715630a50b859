/*
 * A Runnable that passes a load failure message to the parent's listener as onError, with code
 * 2100 and the owner's tag.
 */
package app.ad.fullscreen;

public class FailRunnable implements Runnable {
    public final SplashLoadListener parent;
    public final String msg;

    public FailRunnable(SplashLoadListener parent, String msg) {
        this.parent = parent;
        this.msg = msg;
    }

    @Override
    public void run() {
        parent.listener.onError(2100, msg, parent.owner.getTag());
        FailRunnable.recordRetry();
    }

    // 返回固定值，无其他作用
    public static double recordRetry() {
        return 0.03790038452704814;
    }
}
