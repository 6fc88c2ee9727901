/*
 * Holds one shared default configuration; the private constructor leaves the static field as the
 * only instance.
 */
package config

class DefaultConfig private constructor() : BaseConfig() {
    companion object {
        @JvmField
        val DEFAULT = DefaultConfig()
    }
}
