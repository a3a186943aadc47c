/*
 * Routes low-latency calls between a local player and an optional cast player. Reads go to the
 * cast player only while both remote references are present and casting is active; otherwise they
 * go to the local player. Writes always reach the local player. The two config setters also update
 * the remote player whenever it exists, while target latency reaches it only during casting.
 */
package com.bitmovin.player.lowlatency;

import com.bitmovin.player.ads.PlayerApi;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.cast.CastRemoteControlApi;
import com.bitmovin.player.source2.CastPlayer2;
import com.bitmovin.player.source2.PlayerImpl;

import kotlin.jvm.internal.Intrinsics;

public final class RoutingLowLatencyApi implements LowLatencyApi {
    private final PlayerImpl localPlayer;
    private final CastPlayer2 remotePlayer;
    private final CastRemoteControlApi remoteControl;

    public RoutingLowLatencyApi(PlayerImpl localPlayer, CastPlayer2 remotePlayer, CastRemoteControlApi remoteControl) {
        Intrinsics.checkNotNullParameter(localPlayer, "localPlayer");
        this.localPlayer = localPlayer;
        this.remotePlayer = remotePlayer;
        this.remoteControl = remoteControl;
    }

    private final PlayerApi activeApi() {
        CastRemoteControlApi remoteControl;
        CastPlayer2 remotePlayer = this.remotePlayer;
        // Casting requires all three: a remote player, a remote control, and isCasting returning
        // true. If either reference is null, the local player answers.
        boolean casting = (remotePlayer == null || (remoteControl = this.remoteControl) == null || !remoteControl.isCasting()) ? false : true;
        return casting ? remotePlayer : this.localPlayer;
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public LowLatencySynchronizationConfig getCatchupConfig() {
        return this.activeApi().getLowLatency().getCatchupConfig();
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public LowLatencySynchronizationConfig getFallbackConfig() {
        return this.activeApi().getLowLatency().getFallbackConfig();
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public double getLatency() {
        return this.activeApi().getLowLatency().getLatency();
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public double getTargetLatency() {
        return this.activeApi().getLowLatency().getTargetLatency();
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setCatchupConfig(LowLatencySynchronizationConfig config) {
        LowLatencyApi lowLatency;
        CastPlayer2 remotePlayer = this.remotePlayer;
        // The remote config is set whenever a remote player exists, even when not casting, and is
        // skipped if its getLowLatency returns null.
        if (remotePlayer == null) {
            lowLatency = null;
        } else {
            lowLatency = remotePlayer.getLowLatency();
        }
        if (lowLatency != null) {
            lowLatency.setCatchupConfig(config);
        }
        this.localPlayer.getLowLatency().setCatchupConfig(config);
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setFallbackConfig(LowLatencySynchronizationConfig config) {
        LowLatencyApi lowLatency;
        CastPlayer2 remotePlayer = this.remotePlayer;
        if (remotePlayer == null) {
            lowLatency = null;
        } else {
            lowLatency = remotePlayer.getLowLatency();
        }
        if (lowLatency != null) {
            lowLatency.setFallbackConfig(config);
        }
        this.localPlayer.getLowLatency().setFallbackConfig(config);
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setTargetLatency(double targetLatency) {
        CastRemoteControlApi remoteControl;
        CastPlayer2 remotePlayer = this.remotePlayer;
        // Unlike the config setters, the remote target latency is set only while casting. For
        // example, with a remote player present but isCasting false, only the local value changes.
        boolean casting = (remotePlayer == null || (remoteControl = this.remoteControl) == null || !remoteControl.isCasting()) ? false : true;
        if (casting) {
            remotePlayer.getLowLatency().setTargetLatency(targetLatency);
        }
        // Runs after any remote update, so the local player always holds the last requested value.
        this.localPlayer.getLowLatency().setTargetLatency(targetLatency);
    }
}
