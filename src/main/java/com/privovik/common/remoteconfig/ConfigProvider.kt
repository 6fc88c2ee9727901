package com.privovik.common.remoteconfig

/** Remote configuration values by key, as the feature flags read them. */
interface ConfigProvider {
    fun getBoolean(key: String): Boolean

    fun getLong(key: String): Long
}
