// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// The splash "eye" follow-up ad; the stand-in offers none.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
