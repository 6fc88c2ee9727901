package com.privovik.common.network

/** A failed call to the app's backend. Smallest form: the case its callers test for. */
sealed class SquireException(message: String?, cause: Throwable?) : Exception(message, cause) {

    /** The backend answered with HTTP [statusCode]. */
    class HttpException(val statusCode: Int, cause: Throwable? = null) : SquireException("HTTP $statusCode", cause)

    /** The backend could not be reached (no connection, timeout). */
    class NetworkException(cause: Throwable) : SquireException(cause.message, cause)
}
