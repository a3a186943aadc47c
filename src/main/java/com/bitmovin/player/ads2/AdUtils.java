/*
 * Ad event helpers: a test for whether an event class lies outside the tracked set of Play,
 * Playing, Paused and TimeChanged, and a runtime check for whether the IMA SDK is on the
 * classpath.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;

import java.util.List;

public final class AdUtils {

    private static final List<kotlin.reflect.KClass<? extends PlayerEvent>> playerEventClasses = kotlin.collections.CollectionsKt.listOf(

        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlayerEvent.Play.class),
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlayerEvent.Playing.class),
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlayerEvent.Paused.class),
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlayerEvent.TimeChanged.class)
    );

    public static final boolean isUntrackedEvent(kotlin.reflect.KClass kClass) {

        return isNotInTrackedEvents(kClass);
    }

    private static final boolean isNotInTrackedEvents(kotlin.reflect.KClass<? extends Event> kClass) {

        // Matches by KClass equality, so a subclass of a tracked event still counts as untracked.
        return !kotlin.collections.CollectionsKt.contains((Iterable<? extends kotlin.reflect.KClass<? extends PlayerEvent>>)(playerEventClasses), kClass);
    }

    public static final boolean isImaAvailable() {

        try {
            // The one-argument forName also initialises the class if it is found; only
            // ClassNotFoundException maps to false.
            Class.forName("com.google.ads.interactivemedia.v3.api.AdsLoader");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
