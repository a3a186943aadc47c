/*
 * Creates a Player through PlayerFactory.create with the given context and config, passing true as
 * its third argument, and returns it wrapped in a PlayerWrapper.
 */
package com.bitmovin.player.ads;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerFactory2 {

	public static final PlayerWrapper create(Context context, PlayerConfig playerConfig) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
		return new PlayerWrapper(PlayerFactory.create(context, playerConfig, true));
	}
}
