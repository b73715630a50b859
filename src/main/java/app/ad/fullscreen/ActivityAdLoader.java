/*
 * Builds an ad slot from a code and a size for each request kind, asks a factory for the matching
 * loader with the held activity, and binds the caller's ResultListener to that loader. Each add
 * method returns this, so requests can be chained on one instance. Every method passes the
 * loader's onError and onSuccess through unchanged when the listener is non-null. When the factory
 * result does not implement AdListenerSetter, the method reports error 500 with a fixed message
 * instead. No loader is kept after the call, so the listener binding is the only link left.
 */
package app.ad.fullscreen;

import android.app.Activity;

import app.ad.api.AdListenerSetter;
import app.ad.api.AdSdk;
import app.ad.api.BannerAdLoader;
import app.ad.api.DownloadAdLoader;
import app.ad.api.FeedAdLoader;
import app.ad.api.InterstitialAdLoader;
import app.ad.api.Requester;
import app.ad.api.SplashAdLoader;
import app.ad.listener.AdBindListener;
import app.ad.loader.AdLoaderFactory;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

public class ActivityAdLoader implements Requester {

    /**
     * Supplies the display metrics for the slot width and is passed to every factory call; being
     * final, it stays the same activity for the life of this object.
     */
    public final Activity activity;

    public ActivityAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Requester addSlot( String code, final ResultListener listener) {
        // Any Throwable from building the slot or creating the loader is caught and reported to
        // the listener as an error with code 500.
        try {
            // The accepted width is the screen width minus 76 dp converted to pixels and rounded
            // half up. For example, width 1080 at density 3 gives 76*3+0.5=228.5, which truncates
            // to 228, so the slot asks for 852 px wide with height 0.
            int w= activity.getResources().getDisplayMetrics().widthPixels;
            float d=activity.getResources().getDisplayMetrics().density;
            QfqAdSlot slot = (new QfqAdSlot.Builder())
                    .adCode(code)
                    .adViewAcceptedSize(w-(int) (76 * d + 0.5f),0)
                    .build();

            // Requests a feed ad loader for the sized slot.
            FeedAdLoader loader = AdLoaderFactory.createFeedAd(slot,activity );
            // An instanceof test is false for null, so a null loader from the factory also ends in
            // the 500 error branch rather than a NullPointerException.
            if (loader instanceof AdListenerSetter) {
                ((AdListenerSetter) loader).setListener(new AdBindListener() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (listener != null) listener.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) listener.onSuccess();
                    }
                });
            } else {
                if (listener != null) listener.onError(500,
                        "未实现缓存加载");
            }
        } catch (Throwable e) {
            // request failures are reported to the listener
            if (listener != null) listener.onError(500, String.valueOf(e));
        }

        return this;
    }

    @Override
    public Requester addBanner( String code, final ResultListener listener) {

        // Unlike addSlot, there is no try block here, so an exception from the builder or the
        // factory reaches the caller. The slot uses a fixed 1080 by 1920 size.
        QfqAdSlot slot = (new QfqAdSlot.Builder())
                .adCode(code)
                .adViewAcceptedSize(1080, 1920)
                .build();

        // Obtains a splash loader from the SDK's ad factory through its timeout variant, not from
        // AdLoaderFactory as the other methods do.
        SplashAdLoader loader = AdSdk.getAdFactory().createSplashAdWithTimeout(slot,activity );
        if (loader instanceof AdListenerSetter) {
            ((AdListenerSetter) loader).setListener(new AdBindListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    if (listener != null) listener.onError(errCode, errMsg);
                }

                @Override
                public void onSuccess() {
                    if (listener != null) listener.onSuccess();
                }
            });
        } else {
            if (listener != null) listener.onError(500,
                    "未实现缓存加载");
        }
        return this;
    }

    @Override
    public Requester addFeed( String code, final ResultListener listener) {

        QfqAdSlot slot = (new QfqAdSlot.Builder())
                .adCode(code)
                .adViewAcceptedSize(1080, 1920)
                .build();


        // Requests a reward video loader, typed as DownloadAdLoader, for a 1080 by 1920 slot.
        DownloadAdLoader loader = AdLoaderFactory.createRewardVideoAdForSlot(slot,activity );
        if (loader instanceof AdListenerSetter) {
            ((AdListenerSetter) loader).setListener(new AdBindListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    if (listener != null) listener.onError(errCode, errMsg);
                }

                @Override
                public void onSuccess() {
                    if (listener != null) listener.onSuccess();
                }
            });
        } else {
            if (listener != null) listener.onError(500,
                    "未实现缓存加载");
        }
        return this;
    }


    @Override
    public Requester addSplash( String code, final ResultListener listener) {
        QfqAdSlot slot = (new QfqAdSlot.Builder())
                .adCode(code)
                .adViewAcceptedSize(1080, 1920)
                .build();

        // Requests an interstitial loader for the same fixed 1080 by 1920 slot.
        InterstitialAdLoader loader = AdLoaderFactory.createInterstitialAd(slot,activity );
        if (loader instanceof AdListenerSetter) {
            ((AdListenerSetter) loader).setListener(new AdBindListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    if (listener != null) listener.onError(errCode, errMsg);
                }

                @Override
                public void onSuccess() {
                    if (listener != null) listener.onSuccess();
                }
            });
        } else {
            if (listener != null) listener.onError(500,
                    "未实现缓存加载");
        }
        return this;
    }

    @Override
    public Requester addReward( String code, final ResultListener listener) {
        // This slot sets interaction type 1 and no accepted size, so the size is left unset on the
        // builder.
        QfqAdSlot slot = (new QfqAdSlot.Builder())
                .adCode(code)
                .interactionType(1)
                .build();

        // Creates an interaction ad, typed as BannerAdLoader, and binds the listener the same way
        // as the other methods.
        BannerAdLoader loader = AdLoaderFactory.createInteractionAd(slot,activity );
        if (loader instanceof AdListenerSetter) {
            ((AdListenerSetter) loader).setListener(new AdBindListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    if (listener != null) listener.onError(errCode, errMsg);
                }

                @Override
                public void onSuccess() {
                    if (listener != null) listener.onSuccess();
                }
            });
        } else {
            if (listener != null) listener.onError(500,
                    "未实现缓存加载");
        }
        return this;
    }


}
