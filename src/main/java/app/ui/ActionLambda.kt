/*
 * Wraps a call to CardFormComposables.form as a two-argument function that the composer can run
 * again. invoke casts its first argument to the Composer and ignores the second. It then forwards
 * the seven captured values, followed by the composer and freshly computed change flags.
 */
package app.ui

import app.appearance.ShapeSpec
import app.compose.ComposeUtils
import app.compose.Composer
import app.formstate.FormState
import app.paymentsheet.loader.FieldState
import app.paymentsheet.loader.FormConfig
import app.paymentsheet.state.CardInputViewModel
import kotlin.jvm.internal.Lambda

internal class ActionLambda(private val `$viewModel`: CardInputViewModel, private val `$iconRes`: Int?, private val `$fieldState`: FieldState, private val `$config`: FormConfig, private val `$name`: String, private val `$state`: FormState, private val `$shape`: ShapeSpec, private val `$$changed`: Int) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(param1: Any?, param2: Any?): Any? {
        val composer = param1 as Composer
        // Bit 0x1 is set on the captured flags before updateChangedFlags, so that bit is always in
        // the value passed on. For example, 0x10 goes in as 0x11.
        val changedFlags = ComposeUtils.updateChangedFlags(`$$changed` or 0x1)
        CardFormComposables.form(`$viewModel`, `$iconRes`, `$fieldState`, `$config`, `$name`, `$state`, `$shape`, composer, changedFlags)
        return Unit
    }
}
