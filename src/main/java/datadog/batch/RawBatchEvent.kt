package datadog.batch

/**
 * Raw bytes of a batch event together with its metadata bytes.
 * @param[data] The raw data of the event
 * @param[metadata] The metadata of the event, empty by default
 */
class RawBatchEvent (val data: ByteArray, val metadata: ByteArray = EMPTY) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance is never equal.
        if (other?.javaClass != RawBatchEvent::class.java) return false

        other as RawBatchEvent

        // Compares array contents, not array references.
        if (!data.contentEquals(other.data)) return false
        if (!metadata.contentEquals(other.metadata)) return false

        return true
    }

    /**
     * Uses the content hashes, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result *= 31
        result += metadata.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "RawBatchEvent(data=${data.contentToString()}, " +
                    "metadata=${metadata.contentToString()})"
    }

    companion object {
        /**
         * A single zero-length array shared by every default instance, so sharing it cannot leak
         * data.
         */
        val EMPTY = ByteArray(0)
    }
}
