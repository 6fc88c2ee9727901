package app.dispatch

import events.Listener

/**
 * Forwards every event to [delegate].
 */
class ListenerForwarder : Listener {

    /**
     * The [Listener] being forwarded to.
     *
     * Can be *null* initially.
     */
    @JvmField
    var delegate: Listener? = null

    override fun onEvent(data: Any?) {
        // Reads delegate once; calling before it is set throws instead of silently dropping the
        // event.
        val listener = delegate ?: throw NullPointerException("Listener is not set.")
        listener.onEvent(data)
    }
}
