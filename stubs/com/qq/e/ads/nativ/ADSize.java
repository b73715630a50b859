// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
package com.qq.e.ads.nativ;

public final class ADSize {
    public ADSize(int width, int height) {
    }
}
