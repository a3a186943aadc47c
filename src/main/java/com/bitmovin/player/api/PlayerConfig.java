/*
 * A bundle of the licence key and ten part configs, all in final fields. Every constructor ends in
 * the eleven-argument one, which swaps each null part for a new default instance, so only getKey
 * can return null. The parts themselves can be mutable, since PlaybackConfig and LicensingConfig
 * have setters.
 */
package com.bitmovin.player.api;

import com.bitmovin.player.api.advertising.AdvertisingConfig;
import com.bitmovin.player.api.buffer.BufferConfig;
import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.bitmovin.player.api.live.LiveConfig;
import com.bitmovin.player.api.media.AdaptationConfig;
import com.bitmovin.player.api.network.NetworkConfig;
import com.bitmovin.player.api.ui.StyleConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Everything a player is created with: the licence key and the configs of each part. A null key
 * leaves the key to the application's manifest.
 */
public class PlayerConfig {
    private final String key;
    private final PlaybackConfig playbackConfig;
    private final StyleConfig styleConfig;
    private final TweaksConfig tweaksConfig;
    private final BufferConfig bufferConfig;
    private final AdaptationConfig adaptationConfig;
    private final AdvertisingConfig advertisingConfig;
    private final RemoteControlConfig remoteControlConfig;
    private final NetworkConfig networkConfig;
    private final LiveConfig liveConfig;
    private final LicensingConfig licensingConfig;

    public PlayerConfig(String key, PlaybackConfig playbackConfig, StyleConfig styleConfig, TweaksConfig tweaksConfig,
                        BufferConfig bufferConfig, AdaptationConfig adaptationConfig, AdvertisingConfig advertisingConfig,
                        RemoteControlConfig remoteControlConfig, NetworkConfig networkConfig, LiveConfig liveConfig,
                        LicensingConfig licensingConfig) {
        // The key alone is kept as given, null included.
        this.key = key;
        // Each omitted part gets its own new default, so two configs built without parts never
        // share one.
        this.playbackConfig = playbackConfig != null ? playbackConfig : new PlaybackConfig();
        this.styleConfig = styleConfig != null ? styleConfig : new StyleConfig();
        this.tweaksConfig = tweaksConfig != null ? tweaksConfig : new TweaksConfig();
        this.bufferConfig = bufferConfig != null ? bufferConfig : new BufferConfig();
        this.adaptationConfig = adaptationConfig != null ? adaptationConfig : new AdaptationConfig();
        this.advertisingConfig = advertisingConfig != null ? advertisingConfig : new AdvertisingConfig();
        this.remoteControlConfig = remoteControlConfig != null ? remoteControlConfig : new RemoteControlConfig();
        this.networkConfig = networkConfig != null ? networkConfig : new NetworkConfig();
        this.liveConfig = liveConfig != null ? liveConfig : new LiveConfig();
        this.licensingConfig = licensingConfig != null ? licensingConfig : new LicensingConfig();
    }

    // Default-argument bridge: an omitted argument (its bit set in the mask) takes its default.
    public PlayerConfig(String key, PlaybackConfig playbackConfig, StyleConfig styleConfig, TweaksConfig tweaksConfig,
                        BufferConfig bufferConfig, AdaptationConfig adaptationConfig, AdvertisingConfig advertisingConfig,
                        RemoteControlConfig remoteControlConfig, NetworkConfig networkConfig, LiveConfig liveConfig,
                        LicensingConfig licensingConfig, int mask, DefaultConstructorMarker marker) {
        // Bit n of the mask stands for the nth parameter, counting the key as bit 0: mask 6 (2 and
        // 4) nulls playbackConfig and styleConfig, which the constructor above then replaces with
        // defaults, and 1024 does the same for licensingConfig. A clear bit passes the argument
        // through, where null still means default.
        this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : playbackConfig, (mask & 4) != 0 ? null : styleConfig,
                (mask & 8) != 0 ? null : tweaksConfig, (mask & 16) != 0 ? null : bufferConfig,
                (mask & 32) != 0 ? null : adaptationConfig, (mask & 64) != 0 ? null : advertisingConfig,
                (mask & 128) != 0 ? null : remoteControlConfig, (mask & 256) != 0 ? null : networkConfig,
                (mask & 512) != 0 ? null : liveConfig, (mask & 1024) != 0 ? null : licensingConfig);
    }

    public PlayerConfig() {
        // Same as passing eleven nulls: no key and a fresh default for every part.
        this(null, null, null, null, null, null, null, null, null, null, null);
    }

    public String getKey() {
        return key;
    }

    public PlaybackConfig getPlaybackConfig() {
        // Getters return the stored instances, not copies, so setting a value on the returned
        // PlaybackConfig changes this config for everyone holding it.
        return playbackConfig;
    }

    public StyleConfig getStyleConfig() {
        return styleConfig;
    }

    public TweaksConfig getTweaksConfig() {
        return tweaksConfig;
    }

    public BufferConfig getBufferConfig() {
        return bufferConfig;
    }

    public AdaptationConfig getAdaptationConfig() {
        return adaptationConfig;
    }

    public AdvertisingConfig getAdvertisingConfig() {
        return advertisingConfig;
    }

    public RemoteControlConfig getRemoteControlConfig() {
        return remoteControlConfig;
    }

    public NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }

    public LicensingConfig getLicensingConfig() {
        // Never null, because the constructor supplied a default, as it does for every other part
        // getter.
        return licensingConfig;
    }
}
