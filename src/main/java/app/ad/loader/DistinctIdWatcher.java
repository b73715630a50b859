package app.ad.loader;

import analytics.SensorsTracker;

/**
 * Sends the analytics distinct id with the device ids (oaid, mac, android id) to the server, so
 * that the server can join its users to the analytics events.
 */
public class DistinctIdWatcher {

    public void startTracking(String oaid) {
        SensorsTracker.saveDeviceProperties(oaid);
    }
}
