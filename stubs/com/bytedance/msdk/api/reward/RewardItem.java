// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// The app reads nothing from it.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
