/*
 * Holds a payload of generic type for Gson, which writes instances through the CastCallbackAdapter
 * named on the class.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.json.CastCallbackAdapter;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(CastCallbackAdapter.class)
public class CastCallback<T> {

    private T payload;

    public CastCallback(int sequenceId, T payload) {
        this.payload = payload;
    }

}
