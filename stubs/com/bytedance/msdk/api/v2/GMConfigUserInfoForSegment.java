// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// The values are accepted and not used.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public final class GMConfigUserInfoForSegment {
    public void setUserId(String userId) {
    }

    public void setChannel(String channel) {
    }

    public void setCustomInfos(Map<String, String> infos) {
    }
}
