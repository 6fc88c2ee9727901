@file:JvmName("EnvironmentKt")

package com.privovik.common.data.environment

/**
 * Convenient method to search for launch darkly sub environment
 */
fun Environment.findLaunchDarklySubEnvironment(): Environment.SubEnvironment {
    // Throws rather than returning null; every list in SubEnvironments includes this key.
    return subEnvironments.find { it.key == "squire-launch-darkly" } ?: throw SubEnvironmentNotFoundException(
        "squire-launch-darkly"
    )
}
