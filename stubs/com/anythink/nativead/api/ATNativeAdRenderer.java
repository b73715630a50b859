// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// The app hands its renderer in; the stand-in draws its plain view itself and calls nothing on it.
package com.anythink.nativead.api;

public interface ATNativeAdRenderer {
}
