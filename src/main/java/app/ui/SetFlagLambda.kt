/*
 * Zero-argument callback that writes true or false into a shared MutableState depending on mode.
 * Mode 11 instead reads the state and returns it cast to a list; the cast throws if the value is
 * not a list.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class SetFlagLambda(val `$state`: MutableState<Any?>, private val mode: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0, 2, 4, 5, 6, 8, 10, 12, 14 -> `$state`.value = true
            11 -> return `$state`.value as List<*>
            else -> `$state`.value = false
        }
        return Unit
    }
}
