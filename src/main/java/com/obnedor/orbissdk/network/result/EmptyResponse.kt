package com.obnedor.orbissdk.network.result

/**
 * For successful responses without a body, e.g. 204
 */
class EmptyResponse<T> : ApiResult<T>()
