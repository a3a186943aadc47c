/*
 * Builds ExoPlayer DRM session managers for a source from its DrmConfig. createDrmSessionManager
 * reads the config's keep-alive flag: when it is true, a cached manager is reused or a new
 * tracking manager is built and cached; when it is false, a fresh manager is built on every call;
 * when the config or the flag is null, it returns DRM_UNSUPPORTED. buildDefaultSessionManager
 * chooses a license callback by config type, then applies the tweaks, multi-session mode and any
 * offline DRM id. The injected cache is the only state shared between calls.
 */
package com.bitmovin.player.drm;

import android.content.Context;

import com.bitmovin.player.R;
import com.bitmovin.player.api.TweaksConfig;
import com.bitmovin.player.api.drm.ClearKeyConfig;
import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.config.DeviceInfo;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.datasource.DownloadListenerFactory;
import com.bitmovin.player.drm2.ClearKeyDrmCallback;
import com.bitmovin.player.drm2.FrameworkMediaDrmProvider;
import com.bitmovin.player.network.WidevineCallbackFactory;
import com.bitmovin.player.source2.ManagedSource;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.util.Util;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class DefaultDrmSessionManagerFactory implements DrmSessionManagerFactory {
  private final DrmSessionManagerCache cache;
  private final DeficiencyReporting deficiencyService;
  private final Context context;
  private final com.bitmovin.player.source2.PlayerEnvironment configService;
  
  @Inject
  public DefaultDrmSessionManagerFactory(DrmSessionManagerCache drmSessionManagerCache, DeficiencyReporting deficiencyService, Context context, com.bitmovin.player.source2.PlayerEnvironment configService) {
    Intrinsics.checkNotNullParameter(drmSessionManagerCache, "drmSessionManagerCache");
    Intrinsics.checkNotNullParameter(deficiencyService, "deficiencyService");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(configService, "configService");
    this.cache = drmSessionManagerCache;
    this.deficiencyService = deficiencyService;
    this.context = context;
    this.configService = configService;
  }

  private final DefaultDrmSessionManager buildDefaultSessionManager(ManagedSource source) throws UnsupportedDrmException, JSONException {
    // API levels below 18 are rejected here as well, because this method is also reached directly
    // from the uncached branch.
    if (DeviceInfo.getSdkVersion() < 18)
      throw new UnsupportedDrmException(1);
    SourceConfig config = source.getConfig();
    DrmConfig drmConfig = config.getDrmConfig();
    MediaDrmCallback callback;
    // A ClearKey config gets a local callback. A Widevine config gets a callback that uses a user
    // agent built from the app name, a download listener on the source's event emitter and the
    // player's network config. Any other type, including a null config, throws.
    if (drmConfig instanceof ClearKeyConfig) {
      callback = new ClearKeyDrmCallback((ClearKeyConfig) drmConfig);
    } else {
      if (!(drmConfig instanceof WidevineConfig))
        throw new UnsupportedDrmException(1);
      Context context = this.context;
      callback = WidevineCallbackFactory.create(drmConfig, Util.getUserAgent(context, context.getString(R.string.app_name)), DownloadListenerFactory.createDownloadFinishedListener(source.getEventEmitter()), this.configService.getPlayerConfig().getNetworkConfig());
    } 
    // The scheme UUID comes from the config, and the media DRM provider receives both the
    // deficiency service and the config.
    DefaultDrmSessionManager.Builder builder = (new DefaultDrmSessionManager.Builder()).setUuidAndExoMediaDrmProvider(drmConfig.getUuid(), new FrameworkMediaDrmProvider(this.deficiencyService, drmConfig));
    TweaksConfig tweaksConfig = this.configService.getPlayerConfig().getTweaksConfig();
    // Either tweak alone is enough to turn on DRM sessions for clear content.
    if (tweaksConfig.getUseDrmSessionForClearPeriods() || tweaksConfig.getUseDrmSessionForClearSources())
      builder.setUseDrmSessionsForClearContent(2, 1); 
    DefaultDrmSessionManager manager = builder.setMultiSession(true).build(callback);
    Intrinsics.checkNotNullExpressionValue(manager, "Builder()\n            .s…      .build(drmCallback)");
    // Only offline sources that have a stored DRM id pass it as the offline license key set id;
    // all other sources keep the builder's default mode.
    if (config instanceof OfflineSourceConfig) {
      OfflineSourceConfig offlineConfig = (OfflineSourceConfig)config;
      if (offlineConfig.getDrmId() != null)
        manager.setMode(0, offlineConfig.getDrmId()); 
    } 
    return manager;
  }

  @Override
  public DrmSessionManager createDrmSessionManager(ManagedSource source) throws UnsupportedDrmException, JSONException {
    Intrinsics.checkNotNullParameter(source, "source");
    // This check runs before the config is read, so old devices throw even when the source has no
    // DRM config.
    if (DeviceInfo.getSdkVersion() < 18)
      throw new UnsupportedDrmException(1); 
    DrmConfig drmConfig = source.getConfig().getDrmConfig();
    // A missing DrmConfig yields a null flag, which leads to the DRM_UNSUPPORTED branch below.
    Boolean bool = (drmConfig == null) ? null : drmConfig.getShouldKeepDrmSessionsAlive();
    DrmSessionManager result;
    if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
      // The cache is keyed by UUID, license URL and keep-alive flag, so sources with matching
      // values share one manager. On a miss, a tracking wrapper is built and stored, and storing
      // it also prepares it.
      result = this.cache.getSessionManager(drmConfig);
      if (result == null) {
        SessionTrackingDrmSessionManager trackingManager = new SessionTrackingDrmSessionManager(buildDefaultSessionManager(source));
        result = trackingManager;
        this.cache.addSessionManager(drmConfig, trackingManager);
      }
    } else if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
      // This manager is not cached, so its lifecycle belongs to the caller.
      result = buildDefaultSessionManager(source);
    } else {
      result = DrmSessionManager.DRM_UNSUPPORTED;
      Intrinsics.checkNotNullExpressionValue(result, "DRM_UNSUPPORTED");
    }
    return result;
  }
}
