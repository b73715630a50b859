package app.base.core.hybrid;

import app.ui.core.model.ModuleInfo;

/**
 * The ModuleInfo handed to StubHelper when the base SDK is set up; it carries nothing.
 */
public class HybridSession implements ModuleInfo {
}
