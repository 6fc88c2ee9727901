/*
 * Builds the Gson-backed Retrofit instance on the injected HTTP client and the environment's base
 * URL, with two call adapter factories.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.data.environment.Environment
import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.privovik.squire.data.network.error.RxErrorHandlingCallAdapterFactory
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class RetrofitProvider @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val environment: Environment,
    private val gson: Gson
) : Provider<Retrofit> {

    /**
     * Retrofit asks call adapter factories in registration order, so the Try factory gets the
     * first chance at each return type and the Rx error-handling factory only sees types it
     * declines; the converter's position does not affect this.
     */
    override fun get(): Retrofit =
        Retrofit.Builder()
            .addCallAdapterFactory(TryAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .client(okHttpClient)
            .baseUrl(environment.baseUrl)
            .build()
}
