/*
 * Builds a Retrofit instance that decodes bodies with the injected Moshi mapper and lets service
 * methods return Try results. Calls go through the injected HTTP client to the environment's base
 * URL. Unlike the Gson-based provider, it registers no Rx call adapter and builds anew on every
 * get().
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.data.environment.Environment
import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RetrofitFlagshipV3Provider @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val environment: Environment,
    private val moshi: Moshi
) : Provider<Retrofit> {

    override fun get(): Retrofit =
        Retrofit.Builder()
            .addCallAdapterFactory(TryAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .baseUrl(environment.baseUrl)
            .build()
}
