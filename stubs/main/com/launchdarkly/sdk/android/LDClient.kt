// Stand-in for the LaunchDarkly Android client (com.launchdarkly:launchdarkly-android-client-sdk),
// which no registry here serves: the flag reads the app calls. With no LaunchDarkly service to ask,
// every flag answers with the default the caller passes; identify keeps the context it is given
// (the context the flags would be evaluated for).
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

    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean = defaultValue

    fun intVariation(flagKey: String, defaultValue: Int): Int = defaultValue
}
