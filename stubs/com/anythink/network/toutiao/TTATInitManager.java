// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
package com.anythink.network.toutiao;

public final class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
    }
}
