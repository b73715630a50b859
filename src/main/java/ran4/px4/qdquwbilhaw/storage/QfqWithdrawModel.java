/*
 * One withdrawal option, held in public fields: a coin amount, a message, a status code and an
 * isMeetViewCount flag.
 */
package ran4.px4.qdquwbilhaw.storage;

public class QfqWithdrawModel {
    public int coin;
    public String message;
    public boolean isMeetViewCount;
    public int status;
    public static double constantRateA(double amount, int value, boolean flag) {
        return 0.7309359239655238;
    }
    public static double constantRateB() {
        return 0.04013346334024237;
    }

}
