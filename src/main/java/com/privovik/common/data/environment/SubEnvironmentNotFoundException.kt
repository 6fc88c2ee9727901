package com.privovik.common.data.environment

/**
 * Indicates that provided sub environment key is not found in [Environment.subEnvironments]
 */
internal class SubEnvironmentNotFoundException(key: String) : Exception("SubEnv with key not found: $key")
