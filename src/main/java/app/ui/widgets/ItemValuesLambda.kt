/*
 * Snapshots the current value of each StateFlow in items, in list order, into a new list on every
 * call.
 */
package app.ui.widgets

import kotlin.jvm.internal.Lambda

class ItemValuesLambda(
    private val items: List<kotlinx.coroutines.flow.StateFlow<*>>
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return items.map { it.value }.toList()
    }
}
