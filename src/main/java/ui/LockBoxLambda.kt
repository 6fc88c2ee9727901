/*
 * Draws a text label inside a scope, then adds either a trailing indicator or a tinted lock icon,
 * depending on state. The text is emitted before any branch, using the caller's colour and style.
 * Exactly one of three branches runs: enabled draws an indicator, locked without enabled draws a
 * lock icon, and otherwise nothing more is drawn. The enabled and locked branches build the same
 * padded box through the same composer steps, so a change to that box has to be made in both.
 */
package ui

import A4.T_2
import C0.A_2
import C0.H_2
import C0.I_2
import C0.K0_2
import C0.O_2
import C0.h1_2
import N0.l_2
import N0.o_2
import S0.x_2
import f1.Q_2
import h1.j_2
import h1.k
import n0.p_2
import n0.r_2
import app.ui.internal.s_2
import app.html.P_2
import ui.scaffold.F0_2
import ui.scaffold.L_2
import ui.scaffold.N_2
import ui.scaffold.o2_2

internal class LockBoxLambda(
    private val text: String,
    private val color: Long,
    private val textStyle: P_2,
    private val enabled: Boolean,
    private val isLocked: Boolean,
    private val lockedColor: Long,
    private val flags: Boolean
) : (r_2, H_2, Int) -> Unit {


    override fun invoke(scope: r_2, composer: H_2, value: Int) {
        // The 0xe bits are filled in from composer.g(scope) only when the caller left them all
        // unset: 4 if it returns true, 2 if false. For example, value 0 with g false gives dirty
        // 2, while value 6 is kept as it is.
        val dirty = if ((value and 0xe) == 0) value or (if (composer.g(scope)) 4 else 2) else value
        // Returns early after composer.d0() when these bits equal 18 and composer.I() is true, so
        // neither text nor icon is emitted. For example, dirty 18 matches, while dirty 20 masks to
        // 16 and does not.
        if ((dirty and 0x5b) == 18 && composer.I()) {
            composer.d0()
            return
        }
        val compositionMarker: A_2 = I_2.a

        val fill = l_2.c
        // The text's modifier is the scope applied to N0.a_2.e.
        val alignTop: o_2 = scope.a(N0.a_2.e)
        o2_2.b(
            text, alignTop, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            textStyle, composer, 0, 0, 65528
        )
        val boxAlign = androidx.compose.foundation.layout.b_2.a
        // enabled takes precedence over isLocked, so when both are true only the indicator branch
        // runs.
        if (enabled) {
            // Each branch opens its group with its own key and ends with composer.v(false).
            composer.k0(
                -1103607129
            )
            val sized = androidx.compose.foundation.layout.c_2.q(
                fill, scope.b()
            )
            val bodyColor = B1.f_2.Y
            // Pads the filled, scope-sized box by 8 on the third of its four sides and leaves the
            // others at 0.
            val padded = androidx.compose.foundation.layout.a_2.n(
                sized, 0.0f, 0.0f, 8.0f, 0.0f, 11
            )
            composer.k0(
                733328855
            )
            val policy: Q_2 = p_2.c(
                N0.a_2.b, false, composer
            )
            composer.k0(
                -1323940314
            )
            val key = composer.N
            val ctx: K0_2 = composer.p()
            val factory: h1.p_2 = k.b
            val content = T_2.H(padded)
            // When composer.a is not a C0.e_2, O_2.y() is called before any node is emitted.
            if (composer.a !is C0.e_2) {
                O_2.y()
            }
            composer.n0()
            // A new node is created from factory only when composer.M is true; otherwise z0() is
            // called instead.
            if (composer.M) {
                composer.o(factory)
            } else {
                composer.z0()
            }
            O_2.H(
                k.e, composer, policy
            )
            O_2.H(
                k.d, composer, ctx
            )
            val setter: j_2 = k.f
            // The key setter runs when M is true or when the stored value L() differs from the
            // compound key N read above.
            if (composer.M || composer.L() != key) {
                g.d_2.q(
                    key, composer, key, setter
                )
            }
            g.d_2.r(
                0, content, h1_2(composer), composer, 2058660585
            )
            // The indicator colour comes from the composer through N_2.a, not from the caller's
            // colour.
            val indicatorColor = (composer.m(N_2.a) as L_2).e()
            s_2.d(
                boxAlign.a(N0.a_2.f), indicatorColor, composer, 0, 0
            )
            g.d_2.v(composer, false, true, false, false)
            composer.v(false)
        } else if (isLocked) {
            composer.k0(
                -1103606751
            )
            // This builds the same padded box as the enabled branch.
            val sized = androidx.compose.foundation.layout.c_2.q(
                fill, scope.b()
            )
            val bodyColor = B1.f_2.Y
            val padded = androidx.compose.foundation.layout.a_2.n(
                sized, 0.0f, 0.0f, 8.0f, 0.0f, 11
            )
            composer.k0(
                733328855
            )
            val policy: Q_2 = p_2.c(
                N0.a_2.b, false, composer
            )
            composer.k0(
                -1323940314
            )
            val key = composer.N
            val ctx: K0_2 = composer.p()
            val factory: h1.p_2 = k.b
            val content = T_2.H(padded)
            if (composer.a !is C0.e_2) {
                O_2.y()
            }
            composer.n0()
            if (composer.M) {
                composer.o(factory)
            } else {
                composer.z0()
            }
            O_2.H(
                k.e, composer, policy
            )
            O_2.H(
                k.d, composer, ctx
            )
            val setter: j_2 = k.f
            if (composer.M || composer.L() != key) {
                g.d_2.q(
                    key, composer, key, setter
                )
            }
            g.d_2.r(
                0, content, h1_2(composer), composer, 2058660585
            )
            val icon = D.d_2.T(
                2131231687, composer
            )
            composer.k0(
                -1222826818
            )
            // Alpha stays at 0.5 unless flags is true, in which case the composer-provided value
            // of ui.scaffold.T_2.a replaces it.
            var alpha = 0.5f
            if (flags) {
                alpha = (composer.m(ui.scaffold.T_2.a) as Number).toFloat()
            }
            composer.v(
                false
            )
            // For example, flags false gives lockedColor at alpha 0.5.
            val tint = x_2.b(
                lockedColor, alpha
            )
            // The lock icon uses the same box alignment as the indicator, with "lock" as its
            // content description.
            F0_2.a(
                icon,
                "lock",
                boxAlign.a(N0.a_2.f),
                tint,
                composer,
                56,
                0
            )
            g.d_2.v(composer, false, true, false, false)
            composer.v(false)
        } else {
            // When the label is neither enabled nor locked, only an empty group follows, so the
            // text is all that is shown.
            composer.k0(
                -1103606027
            )
            composer.v(false)
        }
    }
}
