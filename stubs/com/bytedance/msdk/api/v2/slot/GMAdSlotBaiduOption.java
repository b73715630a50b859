// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// The settings are accepted and not used.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
