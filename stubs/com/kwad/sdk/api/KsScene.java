// Stand-in for the Kuaishou ad SDK (not served by a registry), written from this app's calls only.
// The request's settings are accepted and not used.
package com.kwad.sdk.api;

import java.util.Map;

public final class KsScene {
    public void setAdNum(int count) {
    }

    public void setRewardCallbackExtraData(Map<String, String> extra) {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
