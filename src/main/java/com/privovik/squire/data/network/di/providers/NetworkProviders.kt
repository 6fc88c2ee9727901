/*
 * Builds the network objects for calls made without a session, plus the token refresh API and a
 * Gson with the app's date adapters. The unauthorized client feeds the unauthorized Retrofit, and
 * TokenRefreshApiProvider takes that Retrofit and derives a second client from its OkHttpClient,
 * adding one interceptor that sets the Authorization header. Each get() builds a fresh object from
 * the injected parts, and nothing is kept between calls.
 */
package com.privovik.squire.data.network.di.providers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privovik.common.data.environment.Environment
import com.privovik.common.data.environment.SubEnvironmentSwitchInterceptor
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.network.authenticator.TokenAuthenticator.Companion.AUTHORIZATION
import com.privovik.common.network.authenticator.TokenRefreshApi
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.MaintenanceInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.privovik.squire.data.network.di.qualifiers.Unauthorized
import com.privovik.squire.data.network.serializers.GsonUTCDateAdapter
import com.privovik.squire.data.network.serializers.LocalDateSerializer
import com.privovik.squire.data.network.serializers.ZonedDateTimeSerializer
import com.squareup.moshi.Moshi
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The client for calls made without a session: same headers and host switch, no token. */
internal class UnauthorizedHttpClientProvider @Inject constructor(
    private val checkSumInterceptor: CheckSumInterceptor,
    private val maintenanceInterceptor: MaintenanceInterceptor,
    private val subEnvironmentSwitchInterceptor: SubEnvironmentSwitchInterceptor,
    private val okHttpClientTimeouts: OkHttpClientTimeouts,
    private val userAgentInterceptor: UserAgentInterceptor
) : Provider<OkHttpClient> {
    /**
     * Application interceptors run in the order they are added, once per call and before redirects
     * or retries. The two network interceptors run for each request actually sent and see the raw
     * network response. Timeouts are passed as milliseconds, so a Duration of 1.5 s becomes 1500
     * ms.
     */
    override fun get(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(SquireVersionHeaderInterceptor("2022-09-02"))
        .addInterceptor(userAgentInterceptor)
        .addInterceptor(subEnvironmentSwitchInterceptor)
        .addNetworkInterceptor(maintenanceInterceptor)
        .addNetworkInterceptor(checkSumInterceptor)
        .readTimeout(okHttpClientTimeouts.readTimeout.toMillis(), TimeUnit.MILLISECONDS)
        .writeTimeout(okHttpClientTimeouts.writeTimeout.toMillis(), TimeUnit.MILLISECONDS)
        .connectTimeout(okHttpClientTimeouts.connectTimeout.toMillis(), TimeUnit.MILLISECONDS)
        .build()
}

internal class UnauthorizedRetrofitProvider @Inject constructor(
    @Unauthorized private val okHttpClient: OkHttpClient,
    private val environment: Environment,
    private val moshi: Moshi
) : Provider<Retrofit> {
    /**
     * The base URL is read once, here. A Retrofit built earlier keeps the URL it got, even if the
     * environment changes later.
     */
    override fun get(): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(TryAdapterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .baseUrl(environment.baseUrl)
        .build()
}

/**
 * The refresh call goes out on the unauthorized client (so a 401 on it cannot loop back into the
 * authenticator), carrying the token it trades in.
 */
internal class TokenRefreshApiProvider @Inject constructor(
    @Unauthorized private val retrofit: Retrofit,
    private val sessionTokenStorage: SessionTokenStorage
) : Provider<TokenRefreshApi> {
    override fun get(): TokenRefreshApi {
        // The cast holds because this Retrofit was given an OkHttpClient. newBuilder keeps that
        // client's interceptors, timeouts and connection pool, and the lambda runs after its
        // existing application interceptors.
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor { chain ->
                val token = sessionTokenStorage.getToken()
                val request = chain.request()
                // The token is read on every request, so one saved after get() is still sent. With
                // no token the request goes out unchanged, and header() replaces any Authorization
                // value already set.
                chain.proceed(if (token == null) request else request.newBuilder().header(AUTHORIZATION, token).build())
            }
            .build()
        // newBuilder copies the base URL, converters and call adapters, so only the client differs
        // from the unauthorized Retrofit.
        return retrofit.newBuilder().client(client).build().create(TokenRefreshApi::class.java)
    }
}

/** Gson for the Rx Retrofit, with the app's date forms. */
internal class GsonProvider @Inject constructor() : Provider<Gson> {
    /**
     * registerTypeAdapter matches these exact types only, so a subclass of Date would not go
     * through GsonUTCDateAdapter.
     */
    override fun get(): Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, GsonUTCDateAdapter())
        .registerTypeAdapter(LocalDate::class.java, LocalDateSerializer())
        .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeSerializer())
        .create()
}
