package app.ad.listener;

/**
 * Result of a pop window with an ad: the extra data of the action chosen ("" when closed).
 */
public interface FloatPacketCallback {
    void onResult(String extra);
}
