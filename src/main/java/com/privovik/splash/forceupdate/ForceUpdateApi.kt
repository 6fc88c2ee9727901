package com.privovik.splash.forceupdate

import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Qualifier
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The update check, served apart from the API (its own base URL and client, [ForceUpdate]). */
interface ForceUpdateApi {
    @POST("check-update")
    suspend fun checkUpdate(@Body request: CheckUpdateRequest): Try<CheckUpdateResponse>
}

data class CheckUpdateRequest(
    @Json(name = "platform") val platform: String,
    @Json(name = "packageName") val packageName: String,
    @Json(name = "version") val version: String
)

data class CheckUpdateResponse(@Json(name = "update") val update: Update) {
    /** NONE: up to date; SOFT: a newer version is out; FORCE: this version is no longer served. */
    enum class Update { @Json(name = "none") NONE, @Json(name = "soft") SOFT, @Json(name = "force") FORCE }
}

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForceUpdate

class ForceUpdateApiProvider @Inject constructor(
    private val moshi: Moshi,
    @ForceUpdate private val okHttpClient: OkHttpClient,
    @ForceUpdate private val baseUrl: String
) : Provider<ForceUpdateApi> {
    override fun get(): ForceUpdateApi = Retrofit.Builder()
        .addCallAdapterFactory(TryAdapterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .baseUrl(baseUrl)
        .build()
        .create(ForceUpdateApi::class.java)
}
