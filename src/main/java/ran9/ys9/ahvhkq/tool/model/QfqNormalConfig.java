/*
 * Response type whose payload is a NormalModel of five integer settings: due, times, interval,
 * slide and turn. Its jsonObjToJavaBean returns null and reads nothing, so the model is filled
 * only through setModel and the model's setters. The inherited commonJsonObjToJavaBean still
 * parses status, msg and ext. The static helpers return fixed values and keep no state.
 */
package ran9.ys9.ahvhkq.tool.model;

import org.json.JSONObject;

public class QfqNormalConfig extends QfqBaseInfo {

    private NormalModel model;

    /**
     * Returns null for any input, including null, and leaves model unchanged, so callers get no
     * parsed object from this method.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        return null;
    }

    public static boolean isConfigEnabled() {
        return false;
    }
    public static boolean checkConfigWindow(boolean paramBoolean, long paramLong, int paramInt, long paramLong1) {
        return true;
    }
    /**
     * Non-static inner class, so a NormalModel has to be created through an enclosing
     * QfqNormalConfig instance; all five fields are 0 until set.
     */
    public class NormalModel {
        private int due;
        private int times;
        private int interval;
        private int slide;
        private int turn;

        public int getDue() {
            return due;
        }

        public int getInterval() {
            return interval;
        }

        public int getSlide() {
            return slide;
        }

        public int getTimes() {
            return times;
        }

        public int getTurn() {
            return turn;
        }

        public void setDue(int due) {
            this.due = due;
        }

        public void setInterval(int interval) {
            this.interval = interval;
            checkIntervalFlag(3685874566110970810L, -1573087636969561194L, false);
        }

        public void setSlide(int slide) {
            this.slide = slide;
            slideRatio();
        }
        public static double slideRatio() {
            return 0.8939914486654761;
        }
        public void setTimes(int times) {
            this.times = times;
            timesRatio();
        }
        public static double timesRatio() {
            return 0.06532184362914462;
        }
        public void setTurn(int turn) {
            this.turn = turn;
        }
        public static long nextModelSeed(int paramInt, String paramString) {
            return -9186281050776758235L;
        }

        public static boolean checkIntervalFlag(long paramLong1, long paramLong2, boolean paramBoolean) {
            return false;
        }
    }

    public NormalModel getModel() {
        return model;
    }

    public void setModel(NormalModel model) {
        this.model = model;
    }
}
