/*
 * Holds one prepared SessionTrackingDrmSessionManager per DrmConfigKey, so DRM sessions can be
 * kept alive across sources that share a config. The factory looks up a manager first and adds one
 * only on a miss; releaseAll releases every stored manager and empties the map.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.config.DeviceInfo;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class DrmSessionManagerCache {
  private final Map<DrmConfigKey, SessionTrackingDrmSessionManager> sessionManagers = new LinkedHashMap<>();
  
  @Inject
  public DrmSessionManagerCache() {}
  
  public final DrmSessionManager getSessionManager(DrmConfig drmConfig) {
    Intrinsics.checkNotNullParameter(drmConfig, "drmConfig");
    return sessionManagers.get(DrmConfigKeyKt.toDrmConfigKey(drmConfig));
  }

  public final void addSessionManager(DrmConfig drmConfig, SessionTrackingDrmSessionManager drmSessionManager) {
    Intrinsics.checkNotNullParameter(drmConfig, "drmConfig");
    Intrinsics.checkNotNullParameter(drmSessionManager, "drmSessionManager");
    // Adding a second manager for the same key throws rather than replacing the first, so callers
    // must check getSessionManager first.
    if (sessionManagers.get(DrmConfigKeyKt.toDrmConfigKey(drmConfig)) != null)
      throw new IllegalStateException("drm session manager already present for this config."); 
    // The manager is prepared before it is stored; if prepare throws, nothing is stored.
    drmSessionManager.prepare();
    sessionManagers.put(DrmConfigKeyKt.toDrmConfigKey(drmConfig), drmSessionManager);
  }

  public final void releaseAll() {
    // On API levels below 18 this returns early without releasing or clearing anything.
    if (DeviceInfo.getSdkVersion() < 18)
      return; 
    // Each manager releases its tracked sessions and then itself, and the map is cleared
    // afterwards.
    for (SessionTrackingDrmSessionManager sessionTrackingDrmSessionManager : sessionManagers.values())
      sessionTrackingDrmSessionManager.releaseSessions(); 
    sessionManagers.clear();
  }
}
