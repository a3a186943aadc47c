/*
 * Turns a Retrofit response, or a thrown error, into an empty success, a success carrying the body
 * and link header, or an error holding a message.
 */
package com.obnedor.orbissdk.network.result

import retrofit2.Response

sealed class ApiResult<T> {

    companion object Factory {
        fun <T> fromResponse(response: Response<T>): ApiResult<T> =
            if (response.isSuccessful) {

                val responseBody = response.body()

                // no body, or 204 No Content
                if (responseBody == null || response.code() == 204) {
                    EmptyResponse<T>()
                } else {
                    // The header lookup ignores case and yields null when the header is absent.
                    val linkHeader = response.headers()["link"]

                    SuccessResponse(
                        body = responseBody,
                        linkHeader = linkHeader
                    )
                }
            } else {
                // The error body is read once. If it is null or empty, the HTTP status message is
                // used instead, e.g. the reason phrase of a 404 with no body.
                val errorMessage = response.errorBody()?.string().run errorBody@{
                    if (isNullOrEmpty()) response.message() else this@errorBody
                } ?: "unknown error"

                ApiErrorResponse(errorMessage)
            }

        /**
         * Uses the throwable's message, or "unknown error" when it has none.
         */
        fun <T> fromError(error: Throwable): ApiErrorResponse<T> =
            ApiErrorResponse(error.message ?: "unknown error")
    }
}
