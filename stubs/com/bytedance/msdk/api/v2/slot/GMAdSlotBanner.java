// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// The settings are accepted and not used.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotBanner {
    public static class Builder {
        public Builder setBannerSize(int size) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setRefreshTime(int seconds) {
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner();
        }
    }
}
