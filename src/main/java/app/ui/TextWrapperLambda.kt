/*
 * Restartable two-argument function that draws the captured text, click callback and modifier.
 * Mode 0 draws a primary action and any other mode draws a secondary action. The second argument
 * is ignored, and both branches set bit 1 on $$changed before updateChangedFlags.
 */
package app.ui

import app.compose.ComposeUtils
import app.compose.Composer
import app.modifier.Modifier
import kotlin.jvm.internal.Lambda

internal class TextWrapperLambda(private val text: String, val onClick: Function0<Unit>, val modifier: Modifier, val `$$changed`: Int, val mode: Int) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(param1: Any?, param2: Any?): Any? {
        val composer = param1 as Composer
        when (mode) {
            0 -> {
                val changedFlags = ComposeUtils.updateChangedFlags(`$$changed` or 1)
                ActionComposables.primaryAction(text, onClick, modifier, composer, changedFlags)
            }
            else -> {
                val changedFlags = ComposeUtils.updateChangedFlags((`$$changed`) or 1)
                ActionComposables.secondaryAction(text, onClick, modifier, composer, changedFlags)
            }
        }
        return Unit
    }
}
