package com.privovik.squire.data.network.error

import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.Response
import retrofit2.Retrofit

/** A failed Rx call: what kind of failure, and the HTTP response when there was one. */
class RetrofitException(
    message: String?,
    val url: String?,
    val response: Response<*>?,
    val kind: Kind,
    exception: Throwable?,
    val retrofit: Retrofit?
) : RuntimeException(message, exception) {

    enum class Kind { NETWORK, HTTP, UNEXPECTED }

    /** The error body read as a JSON object ({"message": ...}), or null without one; the body stays readable. */
    fun errorBody(): Map<String, Any>? {
        val text = response?.errorBody()?.source()?.peek()?.readUtf8() ?: return null
        @Suppress("UNCHECKED_CAST")
        return try {
            Gson().fromJson(text, HashMap::class.java) as HashMap<String, Any>?
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        fun unexpectedError(url: String, exception: Throwable) =
            RetrofitException(exception.message, url, null, Kind.UNEXPECTED, exception, null)
    }
}
