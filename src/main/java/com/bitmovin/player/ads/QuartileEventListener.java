package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.ads2.AdEventListener2;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Emits quartile events on {@link PlayerEvent.TimeChanged} given that the current time
 * and the duration are provided.
 */
final class QuartileEventListener implements EventListener {

    private final Function0<Iterable<AdEventListener2>> videoAdPlayerCallbacks;
    private final Function0<Double> currentTime;
    private final Function0<Double> duration;

    /**
     * All quartiles start unreached; the map only holds these three, so no start or completion
     * events come from here.
     */
    private final Map<AdQuartile, Boolean> quartileStates = MapsKt.mutableMapOf(TuplesKt.to(AdQuartile.FirstQuartile, false), TuplesKt.to(AdQuartile.MidPoint, false), TuplesKt.to(AdQuartile.ThirdQuartile, false));

    public QuartileEventListener(
            Function0<? extends Iterable<? extends AdEventListener2>> getVideoAdPlayerCallbacks,
            Function0<Double> getCurrentTime,
            Function0<Double> getDuration
    ) {
        Intrinsics.checkNotNullParameter(getVideoAdPlayerCallbacks, "getVideoAdPlayerCallbacks");
        Intrinsics.checkNotNullParameter(getCurrentTime, "getCurrentTime");
        Intrinsics.checkNotNullParameter(getDuration, "getDuration");

        //noinspection unchecked
        videoAdPlayerCallbacks = (Function0<Iterable<AdEventListener2>>) getVideoAdPlayerCallbacks;
        this.currentTime = getCurrentTime;
        this.duration = getDuration;
    }

    public synchronized void onTimeChanged(PlayerEvent.TimeChanged event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // propagate current time and duration to callbacks
        for (AdEventListener2 callback : videoAdPlayerCallbacks.invoke()) {
            // Current time and duration are read again for each callback, so callbacks may see
            // slightly different values; the event's own time is not used here.
            callback.onAdTimeUpdate(currentTime.invoke(), duration.invoke());
        }

        // This block results in a no-op if the duration is `0`.
        final Double duration = this.duration.invoke();
        // Skipping here avoids dividing by zero below, which would make every quartile look
        // reached at once (or never, for NaN at time 0).
        if (duration == 0.0) {
            return;
        }

        // check if quartiles need to be called
        for (AdQuartile quartile : quartileStates.keySet()) {
            // check if quartile has not been reached yet and the quartile should be in a "not yet reached" state
            if (event.getTime() / duration < quartile.getPercentage()) {
                // Dropping back below a fraction resets the quartile, so seeking backwards and
                // passing it again fires the event a second time; e.g. FirstQuartile fires again
                // after a seek to 0.
                quartileStates.put(quartile, false);
                continue;
            }

            // if we reach this point, we know that the time is past the quartile percentage

            // check if quartile has already been reached
            if (!Boolean.TRUE.equals(quartileStates.get(quartile))) {
                // The flag is set before notifying so each crossing reports a quartile once, even
                // though TimeChanged arrives many times past it.
                quartileStates.put(quartile, true);
                notifyQuartileReached(quartile);
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        // Only TimeChanged events may be registered with this listener; any other event type
        // throws ClassCastException.
        onTimeChanged((PlayerEvent.TimeChanged) event);
    }

    private void notifyQuartileReached(AdQuartile quartile) {
        for (AdEventListener2 callback : videoAdPlayerCallbacks.invoke()) {
            callback.onAdQuartile(quartile);
        }
    }
}
