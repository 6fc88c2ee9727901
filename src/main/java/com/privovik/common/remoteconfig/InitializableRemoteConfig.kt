package com.privovik.common.remoteconfig

/** A remote config that must be fetched before its values are read (the splash waits for it). */
interface InitializableRemoteConfig {
    suspend fun initialize()
}
