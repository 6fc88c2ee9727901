/*
 * Builds the HTTP client from a token authenticator, two chains of interceptors, error logging and
 * timeouts taken from the injected settings. OkHttp runs application interceptors once per call in
 * the order they were added, and network interceptors in order for each request actually sent. The
 * interleaved add calls below therefore form two separate chains, and moving a call between
 * addInterceptor and addNetworkInterceptor changes how often it runs.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.data.environment.SubEnvironmentSwitchInterceptor
import com.privovik.common.network.authenticator.TokenAuthenticator
import com.privovik.common.network.interceptors.AuthorizationInterceptor
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.DebugApiDelayInterceptor
import com.privovik.common.network.interceptors.ErrorLoggingInterceptor
import com.privovik.common.network.interceptors.ErrorToastInterceptor
import com.privovik.common.network.interceptors.MaintenanceInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.TokenRefreshInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import timber.log.Timber

internal class HttpClientProvider @Inject constructor(
    private val authorizationInterceptor: AuthorizationInterceptor,
    private val checkSumInterceptor: CheckSumInterceptor,
    private val debugApiDelayInterceptor: DebugApiDelayInterceptor,
    private val errorToastInterceptor: ErrorToastInterceptor,
    private val maintenanceInterceptor: MaintenanceInterceptor,
    private val subEnvironmentSwitchInterceptor: SubEnvironmentSwitchInterceptor,
    private val okHttpClientTimeouts: OkHttpClientTimeouts,
    private val tokenAuthenticator: TokenAuthenticator,
    private val tokenRefreshInterceptor: TokenRefreshInterceptor,
    private val userAgentInterceptor: UserAgentInterceptor
) : Provider<OkHttpClient> {

    /**
     * Each call creates a new client with its own connection pool and dispatcher; the timeout
     * durations are converted to milliseconds, and a zero write timeout means OkHttp applies no
     * limit.
     */
    override fun get(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Application chain: version header, user agent, sub-environment switch, debug delay,
        // error toast. Network chain: token refresh, authorization, maintenance, checksum, error
        // logging. The network chain runs again for follow-ups such as the retried request the
        // authenticator returns after a 401.
        builder.authenticator(tokenAuthenticator)
            .addInterceptor(SquireVersionHeaderInterceptor("2022-09-02"))
            .addInterceptor(userAgentInterceptor)
            .addNetworkInterceptor(tokenRefreshInterceptor)
            .addNetworkInterceptor(authorizationInterceptor)
            .addNetworkInterceptor(maintenanceInterceptor)
            .addInterceptor(subEnvironmentSwitchInterceptor)
            .addInterceptor(debugApiDelayInterceptor)
            .addInterceptor(errorToastInterceptor)
            .addNetworkInterceptor(checkSumInterceptor)
            .readTimeout(okHttpClientTimeouts.readTimeout.toMillis(), TimeUnit.MILLISECONDS)
            .writeTimeout(okHttpClientTimeouts.writeTimeout.toMillis(), TimeUnit.MILLISECONDS)
            .connectTimeout(okHttpClientTimeouts.connectTimeout.toMillis(), TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(ErrorLoggingInterceptor(object : ErrorLoggingInterceptor.Logger {
                // Both loggers set the "OkHttp" tag; HTTP errors are logged as warnings, failures
                // to reach the server as errors.
                override fun log(message: String) {
                    Timber.tag("OkHttp").w(message)
                }
            }, object : ErrorLoggingInterceptor.Logger {
                override fun log(message: String) {
                    Timber.tag("OkHttp").e(message)
                }
            }))

        return builder.build()
    }
}
