/*
 * Hands out DefaultSettings as the Deserializer on every serializer() call.
 */
package app.ui.widgets

import app.dispatch2.Deserializer

class Companion {
    fun serializer(): Deserializer {
        return DefaultSettings
    }
}
