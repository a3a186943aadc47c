/*
 * Gson-bound request naming a cast method and its call id; the SerializedName keys match the field
 * names, and only methodName has a getter.
 */
package com.bitmovin.player.cast2;

import com.google.gson.annotations.SerializedName;

public class CastMethodRequest {

    @SerializedName("methodName")
    private String methodName;
    @SerializedName("methodCallId")
    private String methodCallId;

    public String getMethodName() {
        return methodName;
    }

}
