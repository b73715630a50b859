/*
 * A plain serializable record of a user's coin balance, registration date, new-member flag and id.
 * It is made with the no-argument constructor and then filled through setters.
 */
package ran9.ys9.ahvhkq.tool.model;

import java.io.Serializable;
import java.util.Date;

public class QfqUserInfo implements Serializable {

    /**
     * Defaults to 0. setCoin stores any int as given with no range check, so negative values pass
     * through unchanged.
     */
    private int coin;
    /**
     * setRegistTime stores the caller's Date object itself rather than a copy. Later changes to
     * that Date therefore show up through getRegistTime.
     */
    private Date registTime;
    private boolean isNewMember;
    private String id;

    /**
     * Leaves coin at 0, the flag false and both references null until the setters run.
     */
    public QfqUserInfo() {
    }


    public int getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public Date getRegistTime() {
        return registTime;
    }

    public boolean isNewMember() {
        return isNewMember;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setId(String id) {
        this.id = id;
        computeRate(-240626923, -1461635317, 0.04754758F);
    }

    public void setRegistTime(Date registTime) {
        this.registTime = registTime;
    }

    public void setNewMember(boolean newMember) {
        isNewMember = newMember;
        computeRate(-988932587, 479344386, 0.5147677F);
    }

    public static String describeSource() { return "Cdqhj"; }

    public static double ratioOf(boolean first, boolean second) {
        return 0.11334932779024087;
    }

    public static double computeRate(int first, int second, float factor) { return 0.936746683310861; }

    public static void tuneLevel(long time, int level, float factor) { }
}
