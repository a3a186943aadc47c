/*
 * Wraps the outcome of one API call as a status with an optional payload, message, HTTP status
 * code, error code and metadata. The companion's builders set the status, and each flag tests for
 * exactly one status, so at most one flag is true.
 */
package nz.co.brisatra.data.error

import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import com.obnedor.orbissdk.model.content.v2.search.Metadata

class ApiResult<T> (
    val status: CallStatus,
    val data: T?,
    val message: String? = null,
    val statusCode: Int? = null,
    val errorCode: Int? = null,
    val metadata: Metadata? = null
) {
    val isSuccess: Boolean
        get() = status == CallStatus.SUCCESS

    val isInProgress: Boolean
        get() = status == CallStatus.IN_PROGRESS

    val isError: Boolean
        get() = status == CallStatus.ERROR

    companion object ApiResultFactory {
        /**
         * Returns the companion object itself, so callers can hold the builders as a value.
         */
        val factory: ApiResultFactory get() = this
        fun <T> success(data: T?, metadata: Metadata? = null): ApiResult<T> =
            ApiResult(status = CallStatus.SUCCESS, data = data, metadata = metadata)

        fun <T> error(message: String?, data: T? = null, code: Int? = null, errorCode: Int? = null): ApiResult<T> =
            ApiResult(status = CallStatus.ERROR, data = data, statusCode = code, errorCode = errorCode, message = message)

        fun <T> inProgress(data: T?): ApiResult<T> =
            ApiResult(status = CallStatus.IN_PROGRESS, data = data)
    }
}
