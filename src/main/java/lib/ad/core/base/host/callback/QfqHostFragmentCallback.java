package lib.ad.core.base.host.callback;

import android.app.Activity;

import ran9.ys9.ahvhkq.tool.model.deliver.QfqRunningInfo;

/**
 * What a page host (web activity or web fragment) does for the page's QFQ/QFQ2019 bridges.
 */
public interface QfqHostFragmentCallback {
    void onRewardCallback(String result);

    void onLoadFailed();

    void onRewardVideoClose();

    void onVideoDialog(int type, String json);

    void onPageShow();

    void onPageConfig(String json);

    void setRunningInfo(QfqRunningInfo info);

    Activity getActivity();
}
