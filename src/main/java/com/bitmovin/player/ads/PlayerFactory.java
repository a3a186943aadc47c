/*
 * Builds a configured player: it works out a license key, picks one of several injection component
 * variants from the advertising flag and runtime capability checks, and returns the player that
 * component supplies, already linked back to it. The key comes from a fixed literal for
 * advertising players, otherwise from the player config, otherwise from the application's manifest
 * meta-data, and the build fails if all of these are missing. A helper also turns a playlist
 * config's sources into a list of managed sources.
 */
package com.bitmovin.player.ads;

import android.content.Context;
import android.os.Bundle;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.ads2.AdUtils;
import com.bitmovin.player.casting.BitmovinCastManager;
import com.bitmovin.player.di.PlayerComponent;
import com.bitmovin.player.di.PlayerComponent2;
import com.bitmovin.player.di.PlayerComponent3;
import com.bitmovin.player.di.PlayerComponent4;
import com.bitmovin.player.di.PlayerComponent5;
import com.bitmovin.player.di.PlayerComponent6;
import com.bitmovin.player.source2.LicenseKeyHolder;
import com.bitmovin.player.source2.ManagedSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerFactory {
    /**
     * Every source in the playlist must be a ManagedSource, or the cast throws ClassCastException.
     * The initial list capacity is the collection's size when the sources form a Collection, and
     * 10 otherwise.
     */
    public static final List<ManagedSource> toSourceList(PlaylistConfig playlistConfig) {
        Intrinsics.checkNotNullParameter(playlistConfig, "<this>");
        Iterable<Source> sources = playlistConfig.getSources();
        ArrayList<ManagedSource> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sources, 10));
        for (Source source : sources) {
            list.add((ManagedSource) source);
        }
        return list;
    }

    /**
     * Checks in a fixed order: an advertising player always gets the fixed literal and never looks
     * at the config or the manifest. Otherwise a non-null config key wins over the manifest value.
     * LicenseKeyMissingException is thrown only when both are null.
     */
    private static final String resolveLicenseKey(Context context, PlayerConfig playerConfig, boolean forAdvertising) {
        String str;
        if (forAdvertising) {
            str = "advertising";
        } else {
            str = playerConfig.getKey();
            if (str == null) {
                str = getLicenseKey(context);
                if (str == null) {
                    throw new LicenseKeyMissingException();
                }
            }
        }
        return str;
    }

    // Default-argument bridge: bit 4 of the mask marks the advertising flag as omitted.
    public static Player create(Context context, PlayerConfig playerConfig, boolean forAdvertising, int mask, Object marker) {
        // For example, a mask of 4 forces a non-advertising player even if true was passed, while
        // a mask of 0 keeps the caller's value.
        if ((mask & 4) != 0) {
            forAdvertising = false;
        }
        return create(context, playerConfig, forAdvertising);
    }

    public static final Player create(Context context, PlayerConfig playerConfig, boolean forAdvertising) {
        boolean castEnabled;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
        // The key is resolved before any component is built, so a missing key aborts creation
        // before anything is wired.
        LicenseKeyHolder licenseKeyHolder = new LicenseKeyHolder(resolveLicenseKey(context, playerConfig, forAdvertising));
        // Cast counts as enabled only if the cast manager has already been initialised and the
        // config's remote control settings also allow cast.
        if (BitmovinCastManager.isInitialized() && playerConfig.getRemoteControlConfig().isCastEnabled()) {
            castEnabled = true;
        } else {
            castEnabled = false;
        }
        boolean playerEventClasses = AdUtils.isImaAvailable();
        // The component variant depends on the advertising, cast and player event class flags.
        PlayerComponent6 component = forAdvertising ? PlayerComponent.createFactory().createPlayerComponent(context, playerConfig, licenseKeyHolder) : (castEnabled || playerEventClasses) ? (!castEnabled || playerEventClasses) ? (castEnabled || !playerEventClasses) ? PlayerComponent5.factory().createPlayerComponent(context, playerConfig, licenseKeyHolder) : PlayerComponent2.create().createPlayerComponent(context, playerConfig, licenseKeyHolder) : PlayerComponent4.factory().createPlayerComponent(context, playerConfig, licenseKeyHolder) : PlayerComponent3.factory().createPlayerComponent(context, playerConfig, licenseKeyHolder);
        // Tracing the choice above: advertising always uses PlayerComponent; otherwise no cast and
        // no IMA gives PlayerComponent3, cast without IMA gives PlayerComponent4, IMA without cast
        // gives PlayerComponent2, and both give PlayerComponent5. The cast to PlayerImpl assumes
        // every variant supplies that class.
        PlayerImpl playerImpl = (PlayerImpl) component.getPlayer();
        // The component is handed back to the player it produced, so the returned player holds a
        // reference to the graph it came from.
        playerImpl.attachComponent(component);
        return playerImpl;
    }

    /**
     * Returns null rather than throwing when the key cannot be read.
     */
    public static final String getLicenseKey(Context context) {
        Object obj;
        Intrinsics.checkNotNullParameter(context, "<this>");
        try {
            Result.Companion companion = Result.Companion;
            // 128 is the PackageManager flag that fills in ApplicationInfo.metaData. Without it
            // the bundle would not be loaded.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), 128).metaData;
            obj = metaData == null ? null : metaData.getString("BITMOVIN_PLAYER_LICENSE_KEY");
        } catch (Throwable throwable) {
            Result.Companion companion2 = Result.Companion;
            obj = ResultKt.createFailure(throwable);
        }
        // Any Throwable from the lookup, such as the package not being found, is stored as a
        // Result failure and becomes null here. A missing bundle or missing entry also yields
        // null.
        if (obj instanceof Result.Failure) {
            return null;
        }
        return (String) obj;
    }
}
