/*
 * Singleton state that reports isReady as false, equals only Ready and has a fixed hash code.
 */
package app.ui

object Ready : ProcessState(isReady = false) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is Ready
    }

    override fun hashCode(): Int = -745924076

    override fun toString(): String = "Ready"
}
