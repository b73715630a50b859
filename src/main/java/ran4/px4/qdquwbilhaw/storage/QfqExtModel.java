/*
 * Holds extra account data attached to a response envelope: token, sc, uid, time values, ltype,
 * cash balance and coin count. Fields are private with plain getters and setters. No setter
 * validates or converts its input, so a negative cash or coin value is stored unchanged.
 */
package ran4.px4.qdquwbilhaw.storage;

public class QfqExtModel {

    private String token;
    private String sc;
    private String uid;
    /**
     * today is kept as a long, while systime and ts are strings, so callers must parse any time
     * text themselves.
     */
    private long today;
    private String systime;
    private int ltype;
    /*
    余额
     */
    private double cash;
    /*
    金币
     */
    private int coin;

    private String ts;

    /**
     * The balance is a double, so decimal amounts such as 0.1 are not held exactly.
     */
    public double getCash() {
        return cash;
    }

    public int getCoin() {
        return coin;
    }

    public int getLtype() {
        return ltype;
    }

    public String getSc() {
        return sc;
    }

    public String getSystime() {
        return systime;
    }

    public long getToday() {
        return today;
    }

    public String getToken() {
        return token;

    }

    public String getTs() {
        return ts;
    }

    public String getUid() {
        return uid;
    }

    public void setCash(double cash) {
        this.cash = cash;
        constantStamp();
    }

    public void setCoin(int coin) {
        this.coin = coin;
        constantStamp();
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
        constantStamp();
    }

    public void setSc(String sc) {
        this.sc = sc;
        constantStamp();
    }

    public void setSystime(String systime) {
        this.systime = systime;
        constantStamp();
    }

    public void setToday(long today) {
        this.today = today;
        constantStamp();
    }

    public void setToken(String token) {
        this.token = token;
        constantStamp();
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
        constantStamp();
    }

    public static String constantStamp() {
        return "Epvkbjy";
    }
}
