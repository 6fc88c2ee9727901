package com.privovik.common.network.interceptors

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.network.authenticator.TokenAuthenticator.Companion.AUTHORIZATION
import com.privovik.squire.BuildConfig
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import java.io.IOException
import java.security.MessageDigest
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** Sends the session token, unless the call sets its own Authorization header. */
class AuthorizationInterceptor @Inject constructor(private val tokenStorage: SessionTokenStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = tokenStorage.getToken()
        if (token == null || request.header(AUTHORIZATION) != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(AUTHORIZATION, token).build())
    }
}

/** Names the API version the app was written against. */
class SquireVersionHeaderInterceptor(private val version: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER, version).build())

    companion object {
        const val HEADER = "Squire-Version"
    }
}

class UserAgentInterceptor @Inject constructor() : Interceptor {
    private val userAgent =
        "Squire/${BuildConfig.VERSION_NAME} (${BuildConfig.APPLICATION_ID}; Android ${Build.VERSION.RELEASE})"

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}

/** Signs each body with its SHA-256, so the backend can tell a body cut short in transit. */
class CheckSumInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)
        val bytes = Buffer().also(body::writeTo).readByteArray()
        return chain.proceed(request.newBuilder().header(HEADER, sha256(bytes)).build())
    }

    companion object {
        const val HEADER = "X-Checksum"
        fun sha256(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}

/** A 503 means the backend is down for maintenance: the app is told, the call still fails. */
class MaintenanceInterceptor @Inject internal constructor(
    private val maintenance503Notifier: Maintenance503Notifier
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 503) maintenance503Notifier.maintenance503Events.accept(true)
        return response
    }
}

/** Keeps the token the backend hands back when it rotates a session. */
class TokenRefreshInterceptor @Inject constructor(private val tokenStorage: SessionTokenStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.header(HEADER)?.let(tokenStorage::saveToken)
        return response
    }

    companion object {
        const val HEADER = "X-Refreshed-Token"
    }
}

/** Debug builds can slow every call down (debug panel setting, in milliseconds). */
class DebugApiDelayInterceptor @Inject constructor(private val prefs: SharedPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val delay = if (BuildConfig.DEBUG) prefs.getLong(KEY, 0L) else 0L
        if (delay > 0) Thread.sleep(delay)
        return chain.proceed(chain.request())
    }

    companion object {
        const val KEY = "debug_api_delay_ms"
    }
}

/** Debug builds show each failed call in a toast. */
class ErrorToastInterceptor @Inject constructor(private val application: Application) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (BuildConfig.DEBUG && !response.isSuccessful) {
            val text = "${response.code} ${chain.request().url.encodedPath}"
            Handler(Looper.getMainLooper()).post { Toast.makeText(application, text, Toast.LENGTH_SHORT).show() }
        }
        return response
    }
}

/** Logs failed calls: HTTP errors to [httpLogger], failures to reach the server to [failureLogger]. */
class ErrorLoggingInterceptor(private val httpLogger: Logger, private val failureLogger: Logger) : Interceptor {

    interface Logger {
        fun log(message: String)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            failureLogger.log("${request.method} ${request.url} failed: $e")
            throw e
        }
        if (!response.isSuccessful) httpLogger.log("${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
