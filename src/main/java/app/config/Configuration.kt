/*
 * Immutable snapshot of client settings that pairs a CoreConfig with the token, environment,
 * variant, service, crash flag and a map of extra values.
 */
package app.config

import app.support2.Region

data class Configuration(
    val coreConfig: CoreConfig,
    val clientToken: String,
    val env: String,
    val variant: String,
    val service: String?,
    val crashReportsEnabled: Boolean,
    val additionalConfig: Map<String, Any?>
) {
    /**
     * DEFAULT is one shared instance, and each new ClientOptions starts from it.
     */
    companion object {
        // Core settings a new ClientOptions starts from.
        val DEFAULT = CoreConfig(
            false,
            false,
            Region.X,
            BatchSize.MEDIUM,
            UploadFrequency.AVERAGE,
            null,
            ph.c_2.a,
            null,
            J6.c_2.US1,
            LogLevel.MEDIUM,
            null
        )
    }
}
