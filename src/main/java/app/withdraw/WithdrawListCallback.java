/*
 * Callback that receives the withdraw list once a fetch finishes, whether or not the request
 * succeeded.
 */
package app.withdraw;

import ran4.px4.qdquwbilhaw.storage.QfqWithdrawListModel;

public interface WithdrawListCallback {
    public void onWithdrawListLoaded(QfqWithdrawListModel withdrawList);
}
