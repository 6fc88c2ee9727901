/*
 * Holds the settings one client starts with; coreConfig begins as Configuration.DEFAULT.
 */
package app.config

import app.support2.Region

class ClientOptions @JvmOverloads constructor(
    val clientToken: String,
    val env: String,
    val variant: String = "",
    val service: String? = null
) {
    val region = Region.X
    var coreConfig = Configuration.DEFAULT
    var crashReportsEnabled = true
    val extras = AwaiterQueue()
}
