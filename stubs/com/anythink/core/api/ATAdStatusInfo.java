// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
package com.anythink.core.api;

public final class ATAdStatusInfo {
    private final boolean ready;

    /** Made by the stand-in's ads. */
    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
