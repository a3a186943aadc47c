/*
 * Allows offline downloads only while the player license is granted, for use alongside a download
 * service. The constructor builds its own emitter, deficiency reporter, player environment and
 * license validator. It then registers two listeners, starts validation and sets the download
 * manager's enabled flag from the current state. A license-key error later disables downloads,
 * shows a notification if a channel id was given and tells the service it is idle. A
 * LicenseValidated event re-enables downloads from the granted state and sends the service
 * ACTION_INIT. dispose releases the validator.
 */
package com.bitmovin.player.offline3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bitmovin.player.R;
import com.bitmovin.player.ads.PlayerFactory;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.config.DefaultScopeProvider;
import com.bitmovin.player.download2.OfflineDownloadManager;
import com.bitmovin.player.error.DeficiencyReporter;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.MainEventEmitter;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.license.LicenseValidator;
import com.bitmovin.player.license.LicenseService;
import com.bitmovin.player.license.LicenseState;
import com.bitmovin.player.offline.OfflineCheck;
import com.bitmovin.player.source2.LicenseKeyHolder;
import com.bitmovin.player.source2.DefaultHttpClient;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.PlayerEnvironmentImpl;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.NotificationUtil;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OfflineLicenseValidator implements OfflineCheck {
    private final Context applicationContext;
    private final DownloadService downloadService;
    private final DeficiencyReporting deficiencyReporting;
    private final PlayerEventDispatcher eventEmitter;
    private final LicenseService licenseService;
    /**
     * When null, the license error notification is skipped entirely.
     */
    private final String notificationChannelId;
    /**
     * Id passed to NotificationUtil, so a later notification with the same id replaces the earlier
     * one.
     */
    private final int notificationId;
    private final PlayerEnvironment playerInstance;

    public OfflineLicenseValidator(Context context, DownloadService downloadService2, String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(downloadService2, "downloadService");
        this.downloadService = downloadService2;
        this.notificationChannelId = str;
        this.notificationId = i;
        Context applicationContext2 = context.getApplicationContext();
        this.applicationContext = applicationContext2;
        Looper mainLooper = applicationContext2.getMainLooper();
        this.eventEmitter = new MainEventEmitter(new Handler(mainLooper));
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
        this.deficiencyReporting = new DeficiencyReporter(applicationContext2, this.eventEmitter);
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
        // Passes all eleven config arguments as defaults; 2047 has its eleven low bits set, one
        // for each null.
        this.playerInstance = new PlayerEnvironmentImpl(applicationContext2, new PlayerConfig(null, null, null, null, null, null, null, null, null, null, null, 2047, null));
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
        String licenseKey = PlayerFactory.getLicenseKey(applicationContext2);
        // A missing key ends construction with LicenseKeyMissingException before any listener or
        // validator is created.
        if (licenseKey != null) {
            LicenseKeyHolder licenseKeyHolder = new LicenseKeyHolder(licenseKey);
            DefaultScopeProvider defaultScopeProvider = new DefaultScopeProvider();
            DefaultScopeProvider defaultScopeProvider2 = new DefaultScopeProvider();
            // Two separate scope providers are used, one for the HTTP client and one for the
            // validator.
            this.licenseService = new LicenseValidator(defaultScopeProvider2, this.eventEmitter, licenseKeyHolder, this.playerInstance, this.deficiencyReporting, new DefaultHttpClient(defaultScopeProvider));
            // The listeners are registered before validateLicense, so they are in place before
            // validation starts.
            registerListeners();
            this.licenseService.validateLicense();
            // Reads the state right after validation starts; if it is not Granted yet, downloads
            // stay disabled until the LicenseValidated listener enables them.
            OfflineDownloadManager.INSTANCE.setEnabled(isSatisfied());
            return;
        }
        throw new LicenseKeyMissingException();
    }

    private final void registerListeners() {
        // Disables downloads and notifies the user when the license is rejected
        final class ErrorListener extends Lambda implements Function1 {
            ErrorListener() {
                super(1);
            }

            public final void onEvent(PlayerEvent.Error event) {
                Intrinsics.checkNotNullParameter(event, "event");
                PlayerErrorCode code = event.getCode();
                // Only these two codes act; every other error code is ignored.
                switch (code) {
                    case LicenseKeyNotFound:
                    case LicenseAuthenticationFailed:
                        OfflineDownloadManager.INSTANCE.setEnabled(false);
                        showLicenseErrorNotification();
                        // The service is told it is idle only after downloads have been disabled
                        // and the notification sent.
                        downloadService.onIdle();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public Object invoke(Object event) {
                onEvent((PlayerEvent.Error) event);
                return Unit.INSTANCE;
            }
        }
        this.eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class), new ErrorListener());

        // Re-enables downloads and restarts the download service once the license is granted
        final class LicenseValidatedListener extends Lambda implements Function1 {
            LicenseValidatedListener() {
                super(1);
            }

            public final void onEvent(PlayerEvent.LicenseValidated event) {
                Intrinsics.checkNotNullParameter(event, "it");
                // Uses isSatisfied rather than true, so the enabled flag follows the license state
                // at the moment the event is handled.
                OfflineDownloadManager.INSTANCE.setEnabled(isSatisfied());
                Intent intent = DownloadService.getIntent(applicationContext, downloadService.getClass(),
                        DownloadService.ACTION_INIT);
                Intrinsics.checkNotNullExpressionValue(intent, "getIntent(\n             \u2026ACTION_INIT\n            )");
                // Starting a service can throw IllegalStateException on Android, for example when
                // the app is in the background; the failure is only logged and downloads stay
                // enabled.
                try {
                    downloadService.startService(intent);
                } catch (IllegalStateException e) {
                    Log.e("Bitmovin", "Could not reinit downloadService, after granted license");
                    e.printStackTrace();
                }
            }

            @Override
            public Object invoke(Object event) {
                onEvent((PlayerEvent.LicenseValidated) event);
                return Unit.INSTANCE;
            }
        }
        this.eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.LicenseValidated.class), new LicenseValidatedListener());
    }

    private final void showLicenseErrorNotification() {
        String str = this.notificationChannelId;
        if (str != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.applicationContext, str);
            builder.setSmallIcon(R.drawable.exo_controls_play);
            builder.setContentTitle("License Error");
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText("Player license was denied"));
            NotificationUtil.setNotification(this.applicationContext, this.notificationId, builder.build());
        }
    }

    @Override
    public boolean isSatisfied() {
        // Only Granted counts; any other state, including a validation that is still pending, is
        // unsatisfied.
        return this.licenseService.getState() == LicenseState.Granted;
    }

    public final void dispose() {
        this.licenseService.dispose();
    }
}
