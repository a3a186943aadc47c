/*
 * Wraps only a message. The check uses ApiErrorResponse<*>, so errors of different T with the same
 * text are equal. toString prints the message inside ApiErrorResponse(errorMessage=...).
 */
package com.obnedor.orbissdk.network.result

/**
 * Equality and hash use only the message, so two errors with the same text compare equal.
 */
class ApiErrorResponse<T>(private val errorMessage: String) : ApiResult<T>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiErrorResponse<*>) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        return errorMessage.hashCode()
    }

    override fun toString(): String {
        return "ApiErrorResponse(errorMessage=$errorMessage)"
    }
}
