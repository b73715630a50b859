package app.util2;

/** Whether a splash ad is on screen (set by the splash interaction listener). */
public class AppState {
    public static volatile boolean active;

    public static void setActive(boolean value) {
        active = value;
    }
}
