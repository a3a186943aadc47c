/*
 * Holds one stream-progress record mapped from JSON by Gson; every field is nullable with a null
 * default, so keys absent from the payload leave the matching property null.
 */
package com.obnedor.orbissdk.model.experience

import com.google.gson.annotations.SerializedName

data class StreamProgress(@SerializedName("assetId")
                          val assetId: String? = null,
                          @SerializedName("tenantId")
                          val tenantId: String? = null,
                          @SerializedName("progress")
                          val progress: Int? = null,
                          @SerializedName("userId")
                          val userId: String? = null,
                          @SerializedName("timestamp")
                          val timestamp: Long? = null)
