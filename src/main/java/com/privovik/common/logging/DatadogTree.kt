package com.privovik.common.logging

import E7.c_2
import E7.h_2
import J6.b_2
import Ki.d_2

internal class DatadogTree(private val minPriority: Int, private val logger: q7.d_2) :
    d_2() {

    init {
        logger.c.add("android:timber")
    }

    override fun i(
        priority: Int, tag: String?,
        message: String,
        t: Throwable?,
    ) {
        if (priority >= minPriority) {
            val attributes = emptyMap<String, Any?>()
            logger.apply {
                // Merge the logger's own attributes and tags with this call's before handing them to its handler
                val combinedAttributes = LinkedHashMap<String, Any?>()
                combinedAttributes.putAll(b)
                // Per-call attributes go second so they win on key clashes; here they are always
                // empty.
                combinedAttributes.putAll(attributes)
                a.a(priority, message, t, combinedAttributes, HashSet(c), null)
            }
            // ERROR and ASSERT also go through a second call, with only the per-call attributes.
            if (priority >= android.util.Log.ERROR) {
                c_2
                    .a(b_2.a(null))
                    .d(message, h_2.LOGGER, t, attributes)
            }
        }
    }
}
