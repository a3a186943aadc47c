/*
 * Reads PlayerView XML attributes into a PlayerConfig: playback flags and UI style strings are
 * copied from a styled attribute array, and a separate check reports whether the view should
 * create a player. Each public method obtains its own TypedArray for the PlayerView styleable and
 * recycles it in a finally block, even when reading throws. Callers therefore need no cleanup and
 * may call the two methods in either order.
 */
package com.bitmovin.player.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bitmovin.player.R;
import com.bitmovin.player.api.PlaybackConfig;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.ui.StyleConfig;

public final class PlayerViewAttributes {

    /**
     * Only attributes that are present replace config values; a missing string leaves the existing
     * setting as it was.
     */
    private static final void applyStyleAttributes(TypedArray typedArray, StyleConfig styleConfig) {
        String playerUiCss = typedArray.getString(R.styleable.PlayerView_style_playerUiCss);
        String playerUiJs = typedArray.getString(R.styleable.PlayerView_style_playerUiJs);
        String supplementalPlayerUiCss = typedArray.getString(R.styleable.PlayerView_style_supplementalPlayerUiCss);
        if (playerUiCss != null) {
            styleConfig.setPlayerUiCss(playerUiCss);
        }
        if (playerUiJs != null) {
            styleConfig.setPlayerUiJs(playerUiJs);
        }
        if (supplementalPlayerUiCss != null) {
            styleConfig.setSupplementalPlayerUiCss(supplementalPlayerUiCss);
        }
    }

    private static final void applyPlaybackAttributes(TypedArray typedArray, PlaybackConfig playbackConfig) {
        // Each flag falls back to the config's current value, so an absent attribute keeps
        // whatever the PlayerConfig already holds.
        playbackConfig.setAutoplayEnabled(typedArray.getBoolean(R.styleable.PlayerView_playback_isAutoPlay, playbackConfig.isAutoplayEnabled()));
        playbackConfig.setTimeShiftEnabled(typedArray.getBoolean(R.styleable.PlayerView_playback_isTimeShiftEnabled, playbackConfig.isTimeShiftEnabled()));
        playbackConfig.setMuted(typedArray.getBoolean(R.styleable.PlayerView_playback_isMuted, playbackConfig.isMuted()));
    }

    public static final void applyAttributes(Context context, AttributeSet attributeSet, int defStyle, PlayerConfig playerConfig) {
        // The final 0 means no default style resource; defStyle names a theme attribute that
        // supplies defaults.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PlayerView, defStyle, 0);
        try {
            applyPlaybackAttributes(obtainStyledAttributes, playerConfig.getPlaybackConfig());
            applyStyleAttributes(obtainStyledAttributes, playerConfig.getStyleConfig());
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static final boolean shouldInitializePlayer(Context context, AttributeSet attributeSet, int defStyle) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PlayerView, defStyle, 0);
        try {
            // Defaults to true, so a view without this attribute initializes its player.
            return obtainStyledAttributes.getBoolean(R.styleable.PlayerView_initialize_player, true);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
