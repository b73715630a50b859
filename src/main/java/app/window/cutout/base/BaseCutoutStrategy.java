package app.window.cutout.base;

/** Base of the vendor strategies. */
public abstract class BaseCutoutStrategy implements CutoutStrategy {
}
