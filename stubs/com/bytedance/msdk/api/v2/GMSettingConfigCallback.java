// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
