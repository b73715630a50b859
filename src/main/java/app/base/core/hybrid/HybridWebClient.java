package app.base.core.hybrid;

import app.ui.core.model.Dimension;

/**
 * The Dimension handed to StubHelper when the base SDK is set up; it carries nothing.
 */
public class HybridWebClient implements Dimension {
}
