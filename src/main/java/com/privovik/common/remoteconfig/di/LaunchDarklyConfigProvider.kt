package com.privovik.common.remoteconfig.di

import com.launchdarkly.sdk.android.LDClient
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import toothpick.Lazy

/**
 * The app's remote configuration on LaunchDarkly: each flag read from the client, with the app's
 * own default for that key ([defaults], by flag key) when the client has no value.
 */
class LaunchDarklyConfigProvider(
    private val client: Lazy<LDClient>,
    private val defaults: Map<String, Any>,
) : ConfigProvider, InitializableRemoteConfig {

    override suspend fun initialize() {
        client.get()
    }

    override fun getBoolean(key: String): Boolean = client.get().boolVariation(key, defaults[key] as? Boolean ?: false)

    override fun getLong(key: String): Long = client.get().intVariation(key, (defaults[key] as? Number)?.toInt() ?: 0).toLong()
}
