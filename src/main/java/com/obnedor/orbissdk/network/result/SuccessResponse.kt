package com.obnedor.orbissdk.network.result

/**
 * A 2xx response with a body, with its "link" header if any.
 */
data class SuccessResponse<T>(val body: T, val linkHeader: String?) : ApiResult<T>()
