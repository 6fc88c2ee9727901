package com.privovik.common.remoteconfig

/** Remote feature values by key. */
interface ConfigProvider {
    fun getBoolean(key: String): Boolean

    fun getLong(key: String): Long
}

/** A remote config that must be fetched before its values are read (the splash waits for it). */
interface InitializableRemoteConfig {
    suspend fun initialize()
}
