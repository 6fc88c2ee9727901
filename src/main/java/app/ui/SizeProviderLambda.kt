/*
 * Zero-argument provider that derives one value from a ScrollState according to mode. It can
 * return a Dp of 8 or 0, the current or maximum position as a float, or whether the position is
 * past the start or short of the maximum.
 */
package app.ui

import app.scroll.ScrollState
import app.unit.Dp
import kotlin.jvm.internal.Lambda

internal class SizeProviderLambda(private val `$state`: ScrollState, private val mode: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // For example, position 0 gives Dp(0) and position 15 gives Dp(8).
                val size = if (`$state`.position.intValue > 0) 8f else 0f
                Dp(size)
            }
            1 -> `$state`.position.intValue.toFloat()
            2 -> `$state`.maxPosition.intValue.toFloat()
            3 -> `$state`.position.intValue > 0
            else -> `$state`.position.intValue < `$state`.maxPosition.intValue
        }
    }
}
