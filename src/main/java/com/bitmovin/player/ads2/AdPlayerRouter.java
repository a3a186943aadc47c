/*
 * Routes ad playback by source type. load goes only to the player registered for the item's
 * current source type. pause, play, stop and release go to every registered player in the map's
 * iteration order. isAd reports true as soon as any player reports true.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdSourceType;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AdPlayerRouter implements AdPlaybackControl {
    /**
     * Keyed by source type, with at most one player per type.
     */
    private final Map<AdSourceType, AdPlaybackControl> players;

    public AdPlayerRouter(Map<AdSourceType, ? extends AdPlaybackControl> players) {
        Intrinsics.checkNotNullParameter(players, "players");
        this.players = (Map<AdSourceType, AdPlaybackControl>) players;
    }

    public void load(ScheduledAdItem scheduledAdItem) {
        Intrinsics.checkNotNullParameter(scheduledAdItem, "scheduledAdItem");
        // The type comes from the source at the item's current adIndex, so the same item can reach
        // a different player after its index changes.
        AdSourceType adSourceType = AdItemUtilsKt.getAdSourceType(scheduledAdItem);
        Unit result = null;
        AdPlaybackControl adPlaybackControl = this.players.get(adSourceType);
        if (null != adPlaybackControl) {
            adPlaybackControl.load(scheduledAdItem);
            result = Unit.INSTANCE;
        }
        // result stays null only when no player matched the type. The item is then just logged as
        // an error and never loaded.
        if (null == result)
            AdItemUtilsKt.getLogger().error(Intrinsics.stringPlus("no ad player registered for ad type ", AdItemUtilsKt.getAdSourceType(scheduledAdItem)));
    }

    public boolean isAd() {
        Collection<AdPlaybackControl> values = this.players.values();
        // An empty map skips the loop and returns false. Otherwise the loop stops at the first
        // player that reports an ad.
        if (!(values instanceof Collection) || !values.isEmpty())
            for (AdPlaybackControl adPlaybackControl : values)
                if (adPlaybackControl.isAd())
                    return true;
        return false;
    }

    public void pause() {
        // Broadcasts the call even to players that are not currently playing an ad.
        Iterator<AdPlaybackControl> it = this.players.values().iterator();
        while (it.hasNext())
            it.next().pause();
    }

    public void play() {
        Iterator<AdPlaybackControl> it = this.players.values().iterator();
        while (it.hasNext())
            it.next().play();
    }

    public void release() {
        Iterator<AdPlaybackControl> it = this.players.values().iterator();
        while (it.hasNext())
            it.next().release();
    }

    public void stop() {
        Iterator<AdPlaybackControl> it = this.players.values().iterator();
        while (it.hasNext())
            it.next().stop();
    }
}
