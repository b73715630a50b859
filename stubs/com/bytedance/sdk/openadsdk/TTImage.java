// Stand-in for the Pangle ad SDK's ad image (the stand-in's ads carry none).
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
