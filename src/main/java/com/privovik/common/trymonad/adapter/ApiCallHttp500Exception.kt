package com.privovik.common.trymonad.adapter

/**
 * A server error (HTTP 5xx) of one API call, reported with the address it was sent to.
 */
class ApiCallHttp500Exception(
    val code: Int,
    val url: String,
    cause: Throwable,
) : Exception("HTTP $code from $url", cause)
