// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// A fallback Pangle slot for splash loads; the stand-in does not use it.
package com.bytedance.msdk.adapter.pangle;

public final class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String ritId) {
    }
}
