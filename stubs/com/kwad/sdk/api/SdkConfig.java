// Stand-in for the Kuaishou ad SDK (not served by a registry), written from this app's calls only.
// The settings are accepted and not used.
package com.kwad.sdk.api;

public final class SdkConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
