// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// The settings are accepted and not used.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotInterstitial {
    public static class Builder {
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial();
        }
    }
}
