// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
package com.anythink.core.api;

public final class AdError {
    private final String code;
    private final String info;

    public AdError(String code, String info) {
        this.code = code;
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
