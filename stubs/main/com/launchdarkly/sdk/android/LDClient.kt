// Stand-in for the LaunchDarkly Android client (com.launchdarkly:launchdarkly-android-client-sdk),
// which no registry here serves: the flag reads the app calls. With no LaunchDarkly service to ask,
// every flag answers with the default the caller passes.
package com.launchdarkly.sdk.android

class LDClient {
    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean = defaultValue

    fun intVariation(flagKey: String, defaultValue: Int): Int = defaultValue
}
