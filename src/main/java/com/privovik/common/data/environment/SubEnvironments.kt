/*
 * Maps each environment's keys to the values used in their place; SubEnvironmentSwitchInterceptor
 * swaps a request host equal to a key for the mapped host.
 */
package com.privovik.common.data.environment

import com.privovik.common.data.environment.Environment.SubEnvironment

/**
 * Contains sub environments for each environment for any new API (or the one that should have key)
 */
object SubEnvironments {

    /**
     * Every list needs a squire-launch-darkly entry, since findLaunchDarklySubEnvironment throws
     * SubEnvironmentNotFoundException when it is missing.
     */
    val demoEnvironments = listOf(
        SubEnvironment("squire-tokens", "tokens-demo-1.backend.example"),
        SubEnvironment("squire-launch-darkly", "YOUR_DEMO_MOBILE_KEY")
    )

    val qaEnvironments = listOf(
        SubEnvironment("squire-tokens", "tokens-qa-1.backend.example"),
        SubEnvironment("squire-launch-darkly", "YOUR_DEMO_MOBILE_KEY")
    )

    val stagingEnvironments = listOf(
        SubEnvironment("squire-tokens", "tokens-staging-1.backend.example"),
        SubEnvironment("squire-launch-darkly", "YOUR_STAGING_MOBILE_KEY")
    )

    val productionEnvironments = listOf(
        SubEnvironment("squire-tokens", "tokens-prod-1.backend.example"),
        SubEnvironment("squire-launch-darkly", "YOUR_PRODUCTION_MOBILE_KEY")
    )
}
