/*
 * Holds a coin-change response as a QfqBaseInfo whose inner model carries one integer coin count,
 * alongside static helpers that each return a fixed value or do nothing, whatever arguments they
 * get. Nothing in this class assigns the private model field, so getModel returns null here.
 */
package ran9.ys9.ahvhkq.tool.model.res;

import java.io.Serializable;

import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.model.QfqBaseInfo;

public class QfqCoinChange extends QfqBaseInfo {
    private QfqCoinChangeModel model;

    public QfqCoinChangeModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        return null;
    }

    /**
     * Gives the same constant for every base, factor and seed.
     */
    public static double computeCoinWeight(double base, float factor, long seed) {
        return 0.37714137140319715;
    }

    public static void resetCoinCache() {
    }

    public static double computeChangeRate(boolean enabled, String label, float ratio, int count) {
        return 0.05536049618074712;
    }

    public static boolean checkCoinRule(String coinType, String ruleName) {
        return true;
    }

    public static void resetCoinState(int coinId, String reason, int flags) {
    }

    /**
     * Non-static inner class, so each instance needs an enclosing QfqCoinChange; setCoin stores
     * any int, including zero or negatives, unchecked.
     */
    public class QfqCoinChangeModel implements Serializable {
        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public static boolean isCoinEmpty(float balance) {
            return false;
        }

        public static long toCoinValue(long amount) {
            return 2359142438881081119L;
        }
    }
}
