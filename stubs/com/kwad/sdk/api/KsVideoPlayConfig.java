// Stand-in for the Kuaishou ad SDK (not served by a registry), written from this app's calls only.
// The settings are accepted and not used.
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
