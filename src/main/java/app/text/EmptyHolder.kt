package app.text

/**
 * Holder without items: a lookup by index gives `null`, a lookup by key gives `-1`, and
 * cancelling does nothing.
 */
class EmptyHolder : ItemIndexMap,
    CancelHandle {
    override fun getItem(index: Int): Any? = null

    override fun cancel() {}

    override fun indexOf(key: Any): Int = -1

    /**
     * These are two distinct instances, so they can be told apart by identity.
     */
    companion object {
        @JvmField
        val EMPTY_FIRST = EmptyHolder()

        @JvmField
        val EMPTY_SECOND = EmptyHolder()
    }
}
