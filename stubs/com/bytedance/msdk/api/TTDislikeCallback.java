// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onCancel();

    void onRefuse();

    void onSelected(int position, String value);

    void onShow();
}
