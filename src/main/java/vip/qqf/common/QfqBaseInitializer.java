package vip.qqf.common;

import app.ui.stub.StubHelper;

/**
 * Receives the base settings once login succeeded (QfqManager.initBaseSdk).
 */
public class QfqBaseInitializer {
    private static StubHelper config;

    public static void initialize(StubHelper stubHelper) {
        config = stubHelper;
    }
}
