package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;

import java.util.List;

/**
 * Static helpers for ad handling: which player events the ad layer tracks, and whether the IMA SDK
 * is on the classpath.
 */
public final class AdUtils {

    private static final List<kotlin.k.c<? extends PlayerEvent>> playerEventClasses = kotlin.a.q.b(

        kotlin.f.b.z.b(PlayerEvent.Play.class),
        kotlin.f.b.z.b(PlayerEvent.Playing.class),
        kotlin.f.b.z.b(PlayerEvent.Paused.class),
        kotlin.f.b.z.b(PlayerEvent.TimeChanged.class)
    );

    /**
     * True when the given event class is not one of the four tracked player events.
     */
    public static final boolean isUntrackedEvent(kotlin.k.c kClass) {

        return isNotInTrackedEvents(kClass);
    }

    private static final boolean isNotInTrackedEvents(kotlin.k.c<? extends Event> kClass) {

        return !kotlin.a.q.a((Iterable<? extends kotlin.k.c<? extends PlayerEvent>>)(playerEventClasses), kClass);
    }

    /**
     * Probes for the IMA loader class by name, so the player can run without the IMA dependency; a
     * missing class yields false.
     */
    public static final boolean isImaAvailable() {

        try {
            Class.forName("com.google.ads.interactivemedia.v3.api.AdsLoader");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
