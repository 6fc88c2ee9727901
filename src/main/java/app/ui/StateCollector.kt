/*
 * Collects the events' states flow into an ItemEventCollector built from the same events with
 * index 0, suspending for as long as the flow keeps emitting.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

internal class StateCollector(
    private val events: ItemEvents,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        events.states.collect(ItemEventCollector(events, 0))
    }
}
