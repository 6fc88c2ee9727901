/*
 * Collects the events' backgrounds flow into an ItemEventCollector built from the same events with
 * index 1.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

internal class BackgroundCollector(
    private val events: ItemEvents,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        events.backgrounds.collect(ItemEventCollector(events, 1))
    }
}
