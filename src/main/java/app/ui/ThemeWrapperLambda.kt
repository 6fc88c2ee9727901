/*
 * Restartable function that calls CardFormComposables.header with the Composer, the captured
 * change flags with bit 0x1 set, and the captured flag. The flag is passed last in that call and
 * its second argument is ignored.
 */
package app.ui

import app.compose.ComposeUtils
import app.compose.Composer
import kotlin.jvm.internal.Lambda

internal class ThemeWrapperLambda(val flag: Boolean, val `$$changed`: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(param1: Any?, param2: Any?): Any? {
        val composer = param1 as Composer
        CardFormComposables.header(composer, ComposeUtils.updateChangedFlags(`$$changed` or 0x1), flag)
        return Unit
    }
}
