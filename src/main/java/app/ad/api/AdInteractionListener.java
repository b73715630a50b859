package app.ad.api;

/**
 * Events of a Kuaishou reward video as RewardVideoManager passes them on.
 */
public interface AdInteractionListener {
    void onError(int code, String msg);

    void onAdClicked();

    void onPageDismiss();

    void onVideoPlayError(int code, int extra);

    void onVideoPlayEnd();

    void onVideoPlayStart();

    void onRewardVerify();
}
