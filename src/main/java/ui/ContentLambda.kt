/*
 * Captures a modifier and a colour and, when invoked, passes them to s_2.d with changed's lowest
 * bit forced on.
 */
package ui

import C0.H_2
import C0.O_2
import N0.o_2
import app.ui.internal.s_2

internal class ContentLambda(
    private val modifier: o_2,
    private val color: Long,
    private val changed: Int,
    private val flags: Int
) : (H_2, Int) -> Unit {


    override fun invoke(composer: H_2, value: Int) {
        val changed1 = O_2.K(changed or 1)
        s_2.d(modifier, color, composer, changed1, flags)
    }
}
