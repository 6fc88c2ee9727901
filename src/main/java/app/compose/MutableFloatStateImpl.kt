/*
 * Holds a float as snapshot-aware mutable state, storing it in a chain of FloatStateRecord entries
 * that starts at firstStateRecord. Reads go through the snapshot system's readable record, and
 * writes get a writable record under the global lock and then report the write. During a merge,
 * two different concurrent values are treated as a conflict.
 */
package app.compose

import snapshot.PolicyState
import snapshot.StateObject
import snapshot.StateRecordBase
import snapshot.current
import snapshot.currentSnapshot
import snapshot.lock
import snapshot.notifyWrite
import snapshot.readable
import snapshot.writable

open class MutableFloatStateImpl(value: Float) : StateObject, PolicyState<Float>, ComposeLambdaState<Float>, MutableState<Float> {
    @JvmField
    var firstStateRecord: FloatStateRecord = FloatStateRecord(value)

    @Suppress("UNCHECKED_CAST")
    final override val policy: SnapshotPolicy<Float>
        get() = ComposerSentinel.defaultPolicy as SnapshotPolicy<Float>

    final override fun merge(
        previous: StateRecordBase,
        current: StateRecordBase,
        applied: StateRecordBase
    ): StateRecordBase? {
        val currentRecord = current as FloatStateRecord
        val appliedRecord = applied as FloatStateRecord
        // Conflicting writes cannot be merged
        return if (currentRecord.value != appliedRecord.value) null else current
    }

    var floatValue: Float
        get() = (readable(firstStateRecord, this) as FloatStateRecord).value
        set(value) {
            val currentRecord = current(firstStateRecord) as FloatStateRecord
            // Writing the same value is a no-op: no record is written and no write is reported.
            if (currentRecord.value != value) {
                val record = firstStateRecord
                // The writable record is obtained and set inside the lock. The write is reported
                // after the lock is released, for the snapshot the value was written in.
                val snapshot = synchronized(lock) {
                    val writeSnapshot = currentSnapshot()
                    (writable(record, this, writeSnapshot, currentRecord) as FloatStateRecord).value = value
                    writeSnapshot
                }
                notifyWrite(snapshot, this)
            }
        }

    final override var value: Float
        get() = floatValue
        set(value) {
            floatValue = value
        }

    final override fun getFirstStateRecord(): StateRecordBase {
        return firstStateRecord
    }

    final override fun setFirstStateRecord(value: StateRecordBase) {
        // Only FloatStateRecord values are accepted; any other record type fails the cast.
        firstStateRecord = value as FloatStateRecord
    }

    final override fun toString(): String =
            "MutableFloatState(value=${(current(firstStateRecord) as FloatStateRecord).value})@${hashCode()}"

}
