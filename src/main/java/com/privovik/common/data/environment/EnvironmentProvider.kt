/*
 * Resolves the active backend environment from a name kept in shared preferences, falling back to
 * the injected default key. changeEnvironment stores a name only if it matches an entry in
 * environments, and get reads the name back on every call, so a change is seen by the next get,
 * not by Environment objects already returned.
 */
package com.privovik.common.data.environment

import android.content.SharedPreferences
import com.privovik.common.data.environment.Environment.Demo
import com.privovik.common.data.environment.Environment.Other
import com.privovik.common.data.environment.Environment.Production
import javax.inject.Inject
import javax.inject.Provider
import logging.ErrorReporter

/**
 * Provider of [Environment] based on the default environment key
 */
class EnvironmentProvider @Inject constructor(
    @EnvironmentKey private val defaultEnvironmentKey: String,
    private val sharedPreferences: SharedPreferences
) : Provider<Environment>{

    val environments = listOf(
        Demo("https://api-demo-1.backend.example/v1/", SubEnvironments.demoEnvironments),
        Other("qa", "https://api-qa-1.backend.example/v1/", SubEnvironments.qaEnvironments),
        Other("staging", "https://api-staging-1.backend.example/v1/", SubEnvironments.stagingEnvironments),
        Production("https://api.backend.example/v1/", SubEnvironments.productionEnvironments)
    )

    /**
     * Saving new environment to the storage if it exists in the list
     */
    fun changeEnvironment(environmentName: String) {
        // commit writes synchronously, so a get right after this call sees the new name; an
        // unknown name throws and leaves storage unchanged.
        environments.find { it.name == environmentName }?.let { environment ->
            sharedPreferences.edit()
            .putString(KEY_ENVIRONMENT, environment.name)
            .commit()
        } ?: throw IllegalArgumentException(
            "Only one of the next environments are supported: " + environments.joinToString(
                ", "
            ) { it.name })
    }

    /**
     * Returns the saved environment, or the default one if the saved name is unknown
     */
    override fun get(): Environment {
        val environmentName = sharedPreferences.getString(KEY_ENVIRONMENT, null) ?: defaultEnvironmentKey
        return environments.find { it.name == environmentName }
            ?: run {
                ErrorReporter.logger.e("Illegal environment specified: $environmentName. Please, check if everything is correct")
                // A stored name that matches nothing is logged but not cleared, so every get logs
                // it again; if the default key matches nothing too, the last entry, Production, is
                // returned.
                environments.find { it.name == defaultEnvironmentKey } ?: environments.last()
            }
    }

    private companion object {
        private const val KEY_ENVIRONMENT = "current_environment"
    }
}
