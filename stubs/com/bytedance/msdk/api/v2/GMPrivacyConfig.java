// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// The app overrides it to hand in the device OAID; the stand-in never reads it.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public String getDevOaid() {
        return null;
    }
}
