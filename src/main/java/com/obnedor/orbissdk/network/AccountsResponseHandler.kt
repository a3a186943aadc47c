/*
 * Helpers for account calls: one builds a JSON request body from string pairs, and the other logs
 * details of a parsed response body.
 */
package com.obnedor.orbissdk.network

import com.obnedor.orbissdk.model.accounts.v2.AccountsResponse
import logging.core.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

object AccountsResponseHandler {
    /**
     * When keys repeat, mapOf keeps the last value, so (a to "1", a to "2") yields {"a":"2"}.
     */
    @JvmStatic
    fun buildJsonBody(vararg params: Pair<String, String>) = RequestBody.create(
        "application/json; charset=utf-8".toMediaTypeOrNull(),
        JSONObject(mapOf(*params)).toString()
    )

    fun logResponse(call: Call<AccountsResponse>, res: Response<AccountsResponse>?) {
        // Nothing is logged when the response or its body is null, as body() is for error
        // statuses.
        res?.body()?.let { res ->
            Logger.log("%s HTTP Success Code", call.request().url.toString())

            if (res.errorMessage != null) {
                Logger.log("Orbis error message: %s", res.errorMessage)
            }
            if (res.message != null) {
                Logger.log("Orbis message: %s", res.message)
            }
            // Only the token's arrival is logged, never its value.
            if (res.sessionToken != null) {
                Logger.log("Session token received")
            }
        }
    }
}
