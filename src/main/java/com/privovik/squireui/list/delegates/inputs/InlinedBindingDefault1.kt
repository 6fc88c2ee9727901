package com.privovik.squireui.list.delegates.inputs

class InlinedBindingDefault1 : Function3<Any?, List<*>, Int, Any?> {
    /**
     * Every call throws UnsupportedOperationException; the item, payloads and position are never
     * read.
     */
    override fun invoke(item: Any?, payloads: List<*>, position: Int): Any? {
        // Reified type check; it only works once inlined
        throw UnsupportedOperationException()
    }
}
