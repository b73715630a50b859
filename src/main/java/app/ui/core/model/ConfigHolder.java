package app.ui.core.model;

/** Marker type handed to StubHelper. */
public interface ConfigHolder {
}
