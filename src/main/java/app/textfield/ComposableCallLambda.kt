/*
 * Holds one call's arguments so the call can be replayed as a function of a composer. kind picks
 * the target, and both targets receive the arguments in the same order.
 */
package app.textfield

import C0.H_2
import C0.O_2
import J0.b_2
import ui.scaffold.G0_2
import ui.scaffold.M0_2
import ui.scaffold.a2

class ComposableCallLambda(
    val receiver: Any,
    val enumValue: Enum<*>,
    val firstArg: Long,
    val secondArg: Long,
    val modifier: kotlin.jvm.internal.Lambda<*>,
    val flag: Boolean,
    val extra: b_2,
    val changed: Int,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Unit>(2), Function2<H_2, Int, Unit> {

    override fun invoke(composer: H_2, unused: Int) {
        // Sets the lowest bit of changed before passing it through O_2.K, and the result goes to
        // either target as the last argument.
        val flags = O_2.K(changed or 1)
        // Kind 0 casts the fields to the text-field types and calls animate. Any other kind casts
        // them to M0_2, G0_2 and a2, and a field of the wrong type throws ClassCastException.
        if (kind == 0) {
            (receiver as TextFieldTransition).animate(
                enumValue as TextFieldInputState,
                firstArg,
                secondArg,
                modifier as Awaiter,
                flag,
                extra,
                composer,
                flags
            )
        } else {
            (receiver as M0_2).a(
                enumValue as G0_2,
                firstArg,
                secondArg,
                modifier as a2,
                flag,
                extra,
                composer,
                flags
            )
        }
    }
}
