/*
 * Draws a button's text through G_2.e. The given colour is combined with a value the composer
 * supplies for T_2.a, and every other argument passes through unchanged.
 */
package ui

import C0.A_2
import C0.H_2
import C0.I_2
import S0.x_2
import n0.k0_2
import app.ui.internal.G_2
import app.html.P_2
import ui.scaffold.T_2

internal class TextButtonContentLambda(
    private val text: String,
    private val color: Long,
    private val textStyle: P_2,
    private val enabled: Boolean,
    private val isLocked: Boolean,
    private val flags: Boolean
) : (k0_2, H_2, Int) -> Unit {


    override fun invoke(scope: k0_2, composer: H_2, value: Int) {
        // Returns early after d0() only when bits 0x51 equal 0x10 and composer.I() is true. For
        // example, value 0x10 qualifies and 0x11 does not.
        if ((value and 0x51) == 0x10) {
            if (composer.I()) {
                composer.d0()
                return
            }
        }
        val compositionMarker: A_2 = I_2.a
        val alphaColor =
            x_2.b(
                color,
                ((composer.m(T_2.a) as Number).toFloat())
            )
        G_2.e(
            text,
            alphaColor,
            textStyle,
            enabled,
            isLocked,
            flags,
            composer,
            0
        )
    }
}
