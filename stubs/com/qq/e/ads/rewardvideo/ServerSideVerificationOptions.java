// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// The options are accepted and not used.
package com.qq.e.ads.rewardvideo;

public final class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String data) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
