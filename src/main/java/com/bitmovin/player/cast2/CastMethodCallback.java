/*
 * Carries the result payload of one cast method call; Gson writes it through the
 * CastMethodCallbackAdapter named on the class.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.json.CastMethodCallbackAdapter;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(CastMethodCallbackAdapter.class)
public class CastMethodCallback<T> {

    private T payload;

    public CastMethodCallback(CastMethodRequest request, T payload) {
        this.payload = payload;
    }

}
