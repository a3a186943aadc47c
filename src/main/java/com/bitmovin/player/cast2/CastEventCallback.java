/*
 * Describes an event callback whose payload must be a TimestampedEvent subtype; Gson reads and
 * writes it through the CastEventCallbackAdapter annotation.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.events.TimestampedEvent;
import com.bitmovin.player.json.CastEventCallbackAdapter;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(CastEventCallbackAdapter.class)
public class CastEventCallback<T extends TimestampedEvent> {

    public CastEventCallback(String eventType, T eventPayload) {

    }

}
