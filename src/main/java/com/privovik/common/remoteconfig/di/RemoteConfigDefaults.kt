package com.privovik.common.remoteconfig.di

import javax.inject.Qualifier

/** Names the map of the app's remote-config defaults, by flag key. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteConfigDefaults
