/*
 * Turns failures of network calls into user-facing Text for alerts. HTTP and I/O failures are
 * first wrapped as RetrofitException. textFor then maps the NETWORK kind to the no-connection
 * string and reads other kinds from the server's error body, falling back to the unexpected-error
 * string; other throwables go through toText.
 */
package com.privovik.squire.data.network.error

import com.privovik.alerts.ThrowableToTextConverter
import com.privovik.common.trymonad.toText
import com.privovik.resources.Text
import com.privovik.squire.R
import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

class ErrorDelegate @Inject constructor() : ThrowableToTextConverter {

    /**
     * Built on first use and shared by every fallback path below.
     */
    private val unexpectedErrorMessage by lazy { Text.ResText(R.string.error_message_unexpected) }

    /** Retrofit's own failures of a call (the Try calls') are read as the Rx calls' RetrofitException. */
    override fun convert(error: Throwable): Text {
        return textFor(when (error) {
            is HttpException -> RetrofitException(error.message, null, error.response(), RetrofitException.Kind.HTTP, error, null)
            is IOException -> RetrofitException(error.message, null, null, RetrofitException.Kind.NETWORK, error, null)
            else -> error
        })
    }

    fun textFor(throwable: Throwable): Text {
        if (throwable is RetrofitException) {
            // Any kind other than NETWORK, HTTP included, is read from the error body; a failed
            // cast or parse below, even one thrown out of messageText, lands in the catch and
            // gives the unexpected-error text.
            return when (throwable.kind) {
                RetrofitException.Kind.NETWORK -> Text.ResText(R.string.error_message_no_network_connection)
                else -> {
                    try {
                        val errorMap = throwable.errorBody() as HashMap<String, Any>
                        return errorMap.messageText()
                    } catch (e: Exception) {
                        return unexpectedErrorMessage
                    }
                }
            }
        }
        return throwable.toText()
    }

    private fun HashMap<String, Any>.messageText(): Text {
        if (containsKey("message")) {
            // The value is first parsed as a JSON array string, so [{"message":"Bad code"}] shows
            // Bad code; if that parse or cast throws, the raw value is shown. An empty result from
            // either path gives the unexpected-error text.
            return try {
                val messageFromString = getErrorMessageAsString()
                if (messageFromString.isNotEmpty()) Text.PlainText(messageFromString)
                else unexpectedErrorMessage
            } catch (e: Exception) {
                val messageFromGson = getErrorMessageAsGson()
                if (messageFromGson.isNotEmpty()) Text.PlainText(messageFromGson)
                else unexpectedErrorMessage
            }
        }
        return unexpectedErrorMessage
    }

    private fun HashMap<String, Any>.getErrorMessageAsString(): String {
        val gson = Gson().fromJson(get("message") as String, List::class.java)
        return (gson[0] as Map<String, Any>)["message"] as String
    }

    private fun HashMap<String, Any>.getErrorMessageAsGson(): String {
        return get("message") as String
    }
}
