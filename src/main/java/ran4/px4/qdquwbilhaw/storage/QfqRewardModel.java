/*
 * Carries one reward amount in coins as a public int; the static helpers return fixed values
 * regardless of their arguments and read or change no state.
 */
package ran4.px4.qdquwbilhaw.storage;

public class QfqRewardModel {
    public int coin;

    public static float constantFactor(float ratio, long id, double amount, String text) {
        return 0.34028786f;
    }
    public static long constantIdLong(String text, boolean flag, long id, long other) {
        return 4266172860608374164L;
    }
    public static boolean constantFlagA(float ratio, long id, boolean flag) {
        return false;
    }
    public static boolean constantFlagC(float ratio) {
        return false;
    }

    public static long constantIdLongB(long id) {
        return -2270784504717523064L;
    }
}
