package com.privovik.common.data.environment

import javax.inject.Qualifier

/**
 * A backend the app can talk to: its API base URL and the hosts of its other services
 * ([subEnvironments], looked up by key).
 */
sealed class Environment(
    val name: String,
    val baseUrl: String,
    val subEnvironments: List<SubEnvironment>
) {
    class Demo(baseUrl: String, subEnvironments: List<SubEnvironment>) : Environment("demo", baseUrl, subEnvironments)

    class Other(name: String, baseUrl: String, subEnvironments: List<SubEnvironment>) :
        Environment(name, baseUrl, subEnvironments)

    class Production(baseUrl: String, subEnvironments: List<SubEnvironment>) :
        Environment("production", baseUrl, subEnvironments)

    data class SubEnvironment(val key: String, val host: String)
}

/** The name of the environment used when none was chosen (EnvironmentProvider). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EnvironmentKey
