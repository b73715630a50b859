/*
 * Chooses the feed-ad implementation for an ad record by its channel string, after checking that
 * ads are enabled and that DeviceUtil.isValidAdInfo accepts the record. The channels gdt, csj,
 * official, ks, csj_un and top_un map to NativeFeedAd, FeedAdView, SelfFeedAdController, FeedAd,
 * MediationNativeFeedAd and TopOnNativeFeedAd, each built from the same slot, info and activity.
 * Disabled ads, an invalid record or any other channel gives null, so callers must handle a null
 * loader.
 */
package app.util2;

import app.ad.loader.AdLoaderFactory;
import android.app.Activity;

import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

import app.ad.fullscreen.FeedAd;
import app.ad.fullscreen.FeedAdView;
import app.ad.fullscreen.NativeFeedAd;
import app.ad.fullscreen.MediationNativeFeedAd;
import app.ad.fullscreen.SelfFeedAdController;
import app.ad.fullscreen.TopOnNativeFeedAd;
import app.ad.loader.AdLoaderFactory;

public class AdFactory {
    /**
     * Channel matching is exact and case-sensitive, and the checks run in the order listed.
     */
    public static app.ad.api.FeedAdLoader createAd(QfqAdInfo infoModel, QfqAdSlot adSlot, Activity mActivity){
        if (!AdLoaderFactory.isAdEnabled()){
            delay();
            return null;
        }
        // A record that fails validation skips the whole channel chain and falls through to the
        // final null.
        if (DeviceUtil.isValidAdInfo((infoModel))){
            delay();
            if (infoModel.getChannel().equals("gdt")){
                return new NativeFeedAd(adSlot, infoModel, mActivity);
            }else {
                sample(0.9408871558689026);
                if (infoModel.getChannel().equals("csj")){
                    return new FeedAdView(adSlot, infoModel, mActivity);
                }else {
                    timeout();
                    if (infoModel.getChannel().equals("official")){
                        return new SelfFeedAdController(adSlot, infoModel, mActivity);
                    }else {
                        isAllowed("Jayldqypo", -352789948);
                        if (infoModel.getChannel().equals("ks")){
                            return new FeedAd(adSlot, infoModel, mActivity);
                        }else {
                            note("Ecevxbwp", "Mnitm", 0.5352989039902224, -855354920);
                            if (infoModel.getChannel().equals("csj_un")){
                                return new MediationNativeFeedAd(adSlot, infoModel, mActivity);
                            }else {
                                delay();
                                if (infoModel.getChannel().equals("top_un")){
                                    return new TopOnNativeFeedAd(adSlot, infoModel, mActivity);
                                }
                            }
                        }
                    }
                }
            }
        }
        isAllowed("Llpih", -2026856574);

        return null;
    }

    public static boolean isAllowed(String id, int allowed) {


        return true;
    }

    public static double sample(double delta) {


        return 0.28102755110564337;
    }

    public static void note(String id, String score, double threshold, int rating) {

    }

    public static long timeout() {


        return -3258463346853058319L;
    }

    public static double delay() {


        return 0.3209798351199853;
    }
}
