package app.base.core.hybrid;

import app.ui.core.model.ConfigHolder;

/**
 * The ConfigHolder handed to StubHelper when the base SDK is set up; it carries nothing.
 */
public class HybridBridge implements ConfigHolder {
}
