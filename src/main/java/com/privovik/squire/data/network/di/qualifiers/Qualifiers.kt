package com.privovik.squire.data.network.di.qualifiers

import javax.inject.Qualifier

/** The Moshi + Try Retrofit the V3 APIs are built on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FlagshipV3

/** The client and Retrofit without the session token, authenticator or token refresh. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Unauthorized
