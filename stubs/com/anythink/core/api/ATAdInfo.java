// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// What the stand-in's ads say about themselves: no network firm, the placement as asked for.
package com.anythink.core.api;

public final class ATAdInfo {
    private final String placementId;

    /** Made by the stand-in's ads. */
    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }
}
