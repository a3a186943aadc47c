package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.Event;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.reflect.KClass;

// Event filter handed to the dispatcher once an ad break has finished.
final class AdBreakFinishedEventFilter extends FunctionReferenceImpl implements Function1 {

    /**
     * A single shared instance is enough because the filter holds no state and only delegates to
     * AdUtils.
     */
    public static final AdBreakFinishedEventFilter INSTANCE = new AdBreakFinishedEventFilter();

    AdBreakFinishedEventFilter() {
        super(1, AdUtils.class, "isUntrackedEvent", "isUntrackedEvent(Lkotlin/reflect/KClass;)Z", 1);
    }

    /**
     * Returns whatever AdUtils.isUntrackedEvent decides for the event class; the same test
     * as the started filter.
     */
    public final Boolean filter(KClass<? extends Event> p1) {
        return AdUtils.isUntrackedEvent(p1);
    }

    @Override
    public Object invoke(Object p1) {
        return filter((KClass<? extends Event>) p1);
    }
}
