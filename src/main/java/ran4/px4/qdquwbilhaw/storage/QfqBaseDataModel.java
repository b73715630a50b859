/*
 * Generic response envelope: status and msg describe the outcome, model holds a payload of type T,
 * and ext carries shared account extras.
 */
package ran4.px4.qdquwbilhaw.storage;

public class QfqBaseDataModel<T> {
    public int status;
    public String msg;
    public T model;
    public QfqExtModel ext;

    public static void noopBaseDataModel() {
    }
    public static String constantLabel(int value, long id, int other) {
        return "Godgyp";
    }
    public static double constantFactor(float ratio, long id, float other, boolean flag) {
        return 0.5388720565393751;
    }

}
