// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// The stand-in's ads report no bidding entries, so it never makes one.
package com.bytedance.msdk.api;

public interface GMAdEcpmInfo {
    String getPreEcpm();

    String getAdNetworkRitId();
}
