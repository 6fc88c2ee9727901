/*
 * Collects the events' contents flow into an ItemEventCollector built from the same events with
 * index 2.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

internal class ContentCollector(
    private val events: ItemEvents,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        events.contents.collect(ItemEventCollector(events, 2))
    }
}
