/*
 * Static entry point for offline playback that creates per-content managers and holds settings
 * shared by all of them. createOfflineContentManager builds one OfflineContent and one
 * notification helper. It wires both into an OfflineService for licenses and an
 * OfflineSourceService for downloads. The source service also gets a function reference so it can
 * ask the license side for remaining durations. The download service class is set once:
 * registering a different class is rejected, and the getter falls back to the default class.
 * reloadOfflineConfig replaces the static config and starts the download service in the foreground
 * with a reload action.
 */
package com.bitmovin.player.offline3;

import android.content.Context;
import android.content.Intent;

import com.bitmovin.player.api.offline.DrmLicenseInformation;
import com.bitmovin.player.api.offline.OfflineConfig;
import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.api.offline.OfflineContentManagerListener;
import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.config.DefaultScopeProvider;
import com.bitmovin.player.config.PlayerProviderKt;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.service.BitmovinDownloadService;
import com.bitmovin.player.offline.service.OfflineService;
import com.bitmovin.player.offline.service.OfflineSourceService;
import com.google.android.exoplayer2.util.Util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OfflineManager {
    /**
     * Null until a class is registered or until getDownloadServiceClassOrDefault first falls back
     * to the default.
     */
    private static Class<? extends BitmovinDownloadService> downloadServiceClass;
    /**
     * One provider instance shared by every service created through this class.
     */
    private static final DefaultScopeProvider licenseStore = new DefaultScopeProvider();
    /**
     * Starts with every argument defaulted (15 sets the four low bits); reloadOfflineConfig
     * replaces it.
     */
    private static OfflineConfig offlineConfig = new OfflineConfig(0, 0, null, null, 15, null);

    public static final OfflineContentManager createOfflineContentManager(SourceConfig sourceConfig, String location, String id, OfflineContentManagerListener listener, Context context, ResourceIdentifierCallback resourceIdentifierCallback) {
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(context, "context");
        OfflineContent offlineContent = new OfflineContent(sourceConfig, location, id, resourceIdentifierCallback);
        // The same helper and content go to both services, so both work on the same content and
        // notifications.
        OfflineNotificationHelper offlineNotificationHelper = new OfflineNotificationHelper(context);
        OfflineService offlineService = new OfflineService(offlineContent, listener, context, offlineNotificationHelper, licenseStore);

        // Bound reference to OfflineService.getRemainingOfflineLicenseDuration(byte[])
        final class RemainingLicenseDurationReference extends FunctionReferenceImpl implements Function1 {
            RemainingLicenseDurationReference(Object boundReceiver) {
                super(1, boundReceiver, OfflineService.class, "getRemainingOfflineLicenseDuration",
                        "getRemainingOfflineLicenseDuration([B)Lcom/bitmovin/player/api/offline/DrmLicenseInformation;",
                        0);
            }

            public final DrmLicenseInformation getRemainingOfflineLicenseDuration(byte[] bs) {
                return ((OfflineService) receiver).getRemainingOfflineLicenseDuration(bs);
            }

            @Override
            public Object invoke(Object o) {
                return getRemainingOfflineLicenseDuration((byte[]) o);
            }
        }

        // The OfflineService serves both as the manager's license controller and as the receiver
        // of the reference handed to the source service.
        return new OfflineContentManagerImpl(offlineService, new OfflineSourceService(offlineContent, listener, context, getDownloadServiceClassOrDefault(), offlineNotificationHelper, new RemainingLicenseDurationReference(offlineService), licenseStore));
    }

    public static final Class<? extends BitmovinDownloadService> getDownloadServiceClass() {
        return downloadServiceClass;
    }

    public static final Class<? extends BitmovinDownloadService> getDownloadServiceClassOrDefault() {
        Class<? extends BitmovinDownloadService> cls = downloadServiceClass;
        // The first caller without a registration pins the default class, so a later
        // registerDownloadServiceClass with a different class throws.
        if (cls == null) {
            cls = BitmovinDownloadService.class;
            setDownloadServiceClass(cls);
        }
        return cls;
    }

    public static final OfflineConfig getOfflineConfig() {
        return offlineConfig;
    }

    public static final void registerDownloadServiceClass(Class<? extends BitmovinDownloadService> cls) {
        Intrinsics.checkNotNullParameter(cls, "downloadServiceClass");
        Class<? extends BitmovinDownloadService> cls2 = downloadServiceClass;
        // Registering the same class again is allowed; for example A then A succeeds, while A then
        // B throws IllegalArgumentException naming A.
        if (cls2 == null || Intrinsics.areEqual(cls2, cls)) {
            downloadServiceClass = cls;
            return;
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("Using different download services is not allowed. Already set to ", getDownloadServiceClass() == null ? null : getDownloadServiceClass().getSimpleName()).toString());
    }

    public static final void reloadOfflineConfig(Context context, OfflineConfig offlineConfig2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(offlineConfig2, "offlineConfig");
        // The config is stored before the service is started, so it is already in place when the
        // reload action is handled.
        offlineConfig = offlineConfig2;
        Intent intent = PlayerProviderKt.create().createIntent(context, getDownloadServiceClassOrDefault());
        intent.setAction("com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION");
        intent.putExtra("foreground", true);
        // Util.startForegroundService calls startForegroundService on API 26 and above and
        // startService below.
        Util.startForegroundService(context, intent);
    }

    public static final void setDownloadServiceClass(Class<? extends BitmovinDownloadService> cls) {
        // Plain setter that skips the conflict check in registerDownloadServiceClass.
        downloadServiceClass = cls;
    }
}
