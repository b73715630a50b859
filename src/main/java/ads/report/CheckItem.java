package ads.report;

/**
 * One part of the ad-config self-check: describes what the config sets for it.
 */
public interface CheckItem {
    String describe();
}
