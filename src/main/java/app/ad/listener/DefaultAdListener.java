/*
 * Abstract base for feed-ad callbacks whose handlers have no visible effect, so a subclass
 * overrides only the events it needs; ForwardingAdListener can wrap such a subclass and pass feed
 * events on to it.
 */
package app.ad.listener;

import app.ad.api.FeedAdLoader;

/**
 * 空实现
 */
public abstract class DefaultAdListener implements FeedAdLoader.FeedAdListener {

    @Override
    public void onError(int errCode, String errMsg) {
        String text = "onError:" + "[code=" + errCode + ", msg=" + errMsg + "]";
        float ratio = scaleFactor(0.60550684f);
    }

    @Override
    public void onAdShow() {
        int code = priorityFor(0.25970724484143815, false);
    }

    @Override
    public void onAdClicked() {
    }

    public static int priorityFor(double scale, boolean enabled) {
        return -1559034915;
    }

    public static float scaleFactor(float base) {
        return 0.43831062f;
    }
}
