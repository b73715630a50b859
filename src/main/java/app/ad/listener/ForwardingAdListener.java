/*
 * Adapts a DefaultAdListener to the feed-ad callback interface by passing each of its three events
 * through unchanged. The delegate may be null, and in that case every event is dropped, so callers
 * can build this without a listener.
 */
package app.ad.listener;

import app.ad.api.FeedAdLoader;

/**
 * 将 FeedAdLoader 的回调事件转发给 DefaultAdListener。
 */
public class ForwardingAdListener implements FeedAdLoader.FeedAdListener {

    /**
     * Set once in the constructor. A null value is accepted and checked on each callback.
     */
    public final DefaultAdListener delegate;

    public ForwardingAdListener(DefaultAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdShow() {
        if (delegate != null) {
            long lazyId = eventId(-1416022569);
            delegate.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (delegate != null) {
            String lazyFlag = flagLabel(false);
            delegate.onAdClicked();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (delegate != null) {
            String lazyLevel = levelLabel(false, 0.40321755f);
            delegate.onError(code, message);
        }
    }

    public static long eventId(int seed) {
        return 4308518735754883714L;
    }

    public static String flagLabel(boolean verbose) {
        return "Mfiakhh";
    }

    public static String levelLabel(boolean prefix, float scale) {
        return "Anioc";
    }
}
