/*
 * Captures button arguments and, when invoked, forwards them all to G_2.c along with the composer.
 * The incoming value is ignored, and the changed mask is derived from flags.
 */
package ui

import C0.H_2
import C0.O_2
import N0.o_2
import app.ui.internal.G_2

internal class ButtonLambda(
    private val text: String,
    private val enabled: Boolean,
    private val onClick: Af.a_2,
    private val modifier: o_2,
    private val isError: Boolean,
    private val isPrimary: Boolean,
    private val flags: Int,
    private val extra: Int
) : (H_2, Int) -> Unit {


    override fun invoke(composer: H_2, value: Int) {
        // Forces the lowest bit on before O_2.K transforms it; for example, flags 6 becomes 7.
        val changed = O_2.K(flags or 1)
        G_2.c(
            text,
            enabled,
            onClick,
            modifier,
            isError,
            isPrimary,
            composer,
            changed,
            extra
        )
    }
}
