/*
 * Draws content for a nullable ButtonIcon by branching on its type. LoadingIcon calls W_2.c with a
 * theme color and a resource stroke width. CompletedIcon starts delayedCallback and draws a tinted
 * painter. HiddenIcon, null and any other value make no call besides the bracket. Each branch sits
 * between composer.k0 with its own integer and composer.v(false), so the pair stays balanced
 * whichever branch runs.
 */
package app.ui

import app.status.ButtonIcon
import app.status.CompletedIcon
import app.status.HiddenIcon
import app.status.LoadingIcon

object AnimatedSourceContent : (i0.l_2, ButtonIcon?, C0.H_2, Int) -> Unit {
    override fun invoke(
        scope: i0.l_2,
        state: ButtonIcon?,
        composer: C0.H_2,
        flags: Int
    ) {
        // Both drawing branches start from this same base modifier and size it with c_2.j at 48f.
        val modifier = N0.l_2.c
        when (state) {
            is LoadingIcon -> {
                composer.k0(484139349)
                val color = (composer.m(ui.scaffold.N_2.a) as ui.scaffold.L_2).f()
                val strokeWidth = Ea.l_2.B(2131166205, composer)
                com.launchdarkly.sdk.android.W_2.c(
                    androidx.compose.foundation.layout.c_2.j(modifier, 48f),
                    color,
                    strokeWidth,
                    0L,
                    0,
                    composer,
                    6
                )
                composer.v(false)
            }

            is CompletedIcon -> {
                composer.k0(484139663)
                // Run the completion callback once this state has been shown for a while
                C0.g0_2.c({ delayedCallback(state) }, composer, state)
                val painter = D.d_2.T(2131231707, composer)
                val tint = (composer.m(ui.scaffold.N_2.a) as ui.scaffold.L_2).f()
                ui.scaffold.F0_2.a(
                    painter,
                    null,
                    androidx.compose.foundation.layout.c_2.j(modifier, 48f),
                    tint,
                    composer,
                    440,
                    0
                )
                composer.v(false)
            }

            is HiddenIcon, null -> {
                composer.k0(484140240)
                composer.v(false)
            }

            else -> {
                composer.k0(484140254)
                composer.v(false)
            }
        }
    }
}
