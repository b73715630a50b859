// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
package com.bytedance.msdk.api;

public final class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
