// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// Download confirmation details; the stand-in never asks for one.
package com.anythink.core.api;

public interface ATNetworkConfirmInfo {
}
