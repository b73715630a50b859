/*
 * Groups withdrawal options in list, each a QfqWithdrawModel, together with todayVideoTime and
 * wechat as plain public ints.
 */
package ran4.px4.qdquwbilhaw.storage;

import java.util.List;

public class QfqWithdrawListModel {
    public int todayVideoTime;
    public int wechat;
    public List<QfqWithdrawModel> list;
    public static void noopWithdraw(float ratio, double amount) {
    }
    public static long constantIdA(int value, int other) {
        return 6867761155699271426L;
    }

    public static long constantIdB(double amount) {
        return 7000524030145071946L;
    }


}
