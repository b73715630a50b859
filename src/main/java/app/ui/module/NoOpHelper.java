package app.ui.module;

/**
 * Helper class for non-functional operations.
 */
public final class NoOpHelper {

    /**
     * Placeholder operation that does nothing.
     */
    public static void doNothing() {
    }
}
