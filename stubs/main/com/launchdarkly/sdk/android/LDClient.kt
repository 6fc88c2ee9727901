// Stand-in for the LaunchDarkly Android client (com.launchdarkly:launchdarkly-android-client-sdk),
// which no registry here serves: the flag reads the app calls. With no LaunchDarkly service to ask,
// the flags set on for the app are the ones the system property "flags" names (comma-separated, as
// the start's -Dflags=group-appointments,flexible-tipping); every other flag answers with the
// default the caller passes. identify keeps the context it is given (the context the flags would be
// evaluated for).
package com.launchdarkly.sdk.android

import com.launchdarkly.sdk.LDContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class LDClient {
    @Volatile
    var context: LDContext? = null
        private set

    fun identify(context: LDContext): Future<Void?> {
        this.context = context
        return CompletableFuture.completedFuture(null)
    }

    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean =
        flagKey in System.getProperty("flags").orEmpty().split(',').map { it.trim() } || defaultValue

    fun intVariation(flagKey: String, defaultValue: Int): Int = defaultValue
}
