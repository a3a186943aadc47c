/*
 * Remote-control contract with an added query for whether a cast connection is being set up.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.casting.RemoteControlApi;

public interface CastRemoteControlApi extends RemoteControlApi {
    boolean isCastConnecting();
}
