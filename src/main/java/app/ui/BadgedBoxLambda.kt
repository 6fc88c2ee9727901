/*
 * Three-argument composable body that draws ActionComposables.badgeContent from six captured
 * values. The first argument is ignored, the second is the Composer and the third carries the
 * change flags. badgeContent always receives 0 as its own flags.
 */
package app.ui

import app.compose.ComposeTextStyle
import app.compose.Composer
import kotlin.jvm.internal.Lambda

internal class BadgedBoxLambda(private val primaryFlag: Boolean, private val `$state`: BadgeState, private val `$flagState`: ComposeTextStyle, private val `$onClick`: Function0<Unit>, private val `$text`: String, private val `$label`: String) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(param1: Any?, param2: Any?, param3: Any?): Any? {
        val composer = param2 as Composer
        val flags = (param3 as Number).toInt()
        // The body is skipped only when the flags masked with 0x51 equal 16 and the composer
        // allows skipping. For example, flags 0x10 skip, while 0x11 masks to 17 and draws.
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ActionComposables.badgeContent(primaryFlag, `$state`, `$flagState`, `$onClick`, `$text`, `$label`, composer, 0)
        }
        return Unit
    }
}
