/*
 * Singleton state that reports isReady as true, equals only StartProcessing and prints its own
 * name.
 */
package app.ui

object StartProcessing : ProcessState(isReady = true) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is StartProcessing
    }

    override fun hashCode(): Int = -198876090

    override fun toString(): String = "StartProcessing"
}
