package datadog.rum

import app.defaults2.DefaultsHolder
import datadog.core.EventDeserializer
import datadog.rum.serialization.EmptyResult
import java.util.concurrent.TimeUnit

/**
 * Holds the [internalLogger] and the [rumEventDeserializer] used for RUM events.
 *
 * @param[internalLogger] logs debugging info.
 * @param[rumEventDeserializer] deserializes RUM events.
 */
class RumBatchFilter (
    val internalLogger: DefaultsHolder,
    val rumEventDeserializer: EventDeserializer = EmptyResult(internalLogger)
) : RumEventProcessor {

    /**
     * Four hours is 14,400,000 ms. RumEventWriterAction rewrites only view events younger than
     * this.
     */
    companion object {
        /**
         * Maximum age, in milliseconds, of a view event that still gets updated.
         */
        val MAX_EVENT_AGE_MS = TimeUnit.HOURS.toMillis(4)
    }
}
