/*
 * Models a user as a QfqBaseInfo subtype whose data sits in a nested QfqUserInfoModel carrying an
 * id, a new-member flag and a time string. Callers reach that data through getModel and fill or
 * change it with the model's setters.
 */
package ran9.ys9.ahvhkq.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqUser extends QfqBaseInfo {


    /**
     * Stays null until assigned, since Java defaults object fields to null. getModel returns this
     * same instance, so changes made through its setters are seen by every holder of the
     * reference.
     */
    private QfqUserInfoModel model;

    public QfqUserInfoModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject json) {


        return null;
    }

    /**
     * This is an inner, non-static class, so each instance must be created from a QfqUser
     * instance, as in user.new QfqUserInfoModel(). Each instance also keeps a hidden reference to
     * that QfqUser.
     */
    public class QfqUserInfoModel implements Serializable {

        private String id;
        private boolean isNewMember;
        /**
         * The time is kept as plain text, unlike the Date registration time in QfqUserInfo.
         * setTime stores it as given, with no parsing or format check.
         */
        private String time;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public boolean isNewMember() {
            return isNewMember;
        }

        public void setId(String id) {
            this.id = id;
            stampId(0.2350986F, 0.84826624F, 0.0913777091336444, 0.5886918F);
        }

        public void setNewMember(boolean newMember) {
            isNewMember = newMember;
            checkMember(139067837, 0.27177964550354794, "Vbbseioa");
        }

        public void setTime(String time) {
            this.time = time;
            timeStamp();
        }

        public static int bucketOf(long value) {
            return -367885234;
        }

        public static float sampleRate(long start, double factor, int count, long end) {
            return 0.83217204F;
        }

        public static boolean checkMember(int code, double factor, String name) {
            return false;
        }

        public static long stampId(float first, float second, double value, float third) {
            return -3949955785283391157L;
        }

        public static long timeStamp() {
            return -2841813896669074791L;
        }
    }
    public static int resolveCode(float ratio, String text, String label) { return 1463028225; }



    public static void applyPolicy(int first, int second, double value, String name) { }

    public static int calcOffset(int index, long time) { return -1691786524; }
}
