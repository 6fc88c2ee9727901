/*
 * Builds a full-width box around the given modifier and places in it a full-width control from
 * p0.T_2.c, sized by a dimension resource. The control receives onValueChange, enabled, textField,
 * state, colours built from textColor, and a body that renders the label through
 * TextButtonContentLambda. The box is made by the same composer steps as LockBoxLambda's box: open
 * groups, build the measure policy, create or update the node, set the key, then close with
 * g.d_2.v.
 */
package ui

import A4.T_2
import C0.A_2
import C0.H_2
import C0.I_2
import C0.K0_2
import C0.O_2
import C0.h1_2
import N0.o_2
import f1.Q_2
import h1.j_2
import h1.k
import k0.v_2
import n0.d0_2
import n0.p_2
import app.html.P_2
import ui.scaffold.G_2
import ui.scaffold.V_2

internal class TextFieldLambda(
    private val modifier: o_2,
    private val onValueChange: Af.a_2,
    private val enabled: Boolean,
    private val textField: s0.h_2,
    private val state: v_2,
    private val textColor: Long,
    private val label: String,
    private val labelColor: Long,
    private val textStyle: P_2,
    private val singleLine: Boolean,
    private val isError: Boolean
) : (H_2, Int) -> Unit {


    override fun invoke(composer: H_2, value: Int) {
        // Returns early after d0() when bits 0xb equal 2 and composer.I() is true. For example,
        // values 2 and 6 qualify, while 3 does not.
        if ((value and 0xb) == 2) {
            if (composer.I()) {
                composer.d0()
                return
            }
        }
        val compositionMarker: A_2 = I_2.a
        val modifier2 = androidx.compose.foundation.layout.c_2.e(
            this@TextFieldLambda.modifier,
            1.0f
        )
        val alignment = N0.a_2.e
        composer.k0(733328855)
        val policy: Q_2 = p_2.c(
            alignment,
            false,
            composer
        )
        composer.k0(-1323940314)
        val compoundKey = composer.N
        val ctx: K0_2 = composer.p()
        val factory: h1.p_2 = k.b
        val setter: j_2 = k.f
        val content = T_2.H(modifier2)
        if (composer.a !is C0.e_2) {
            O_2.y()
        }
        composer.n0()
        // A new node is built from factory only when composer.M is true; otherwise z0() is called.
        if (composer.M) {
            composer.o(factory)
        } else {
            composer.z0()
        }
        O_2.H(
            k.e,
            composer,
            policy
        )
        O_2.H(
            k.d,
            composer,
            ctx
        )
        // The compound key is written again when M is true or when L() no longer matches it.
        if (composer.M || composer.L() != compoundKey) {
            g.d_2.q(compoundKey, composer, compoundKey, setter)
        }
        g.d_2.r(0, content, h1_2(composer), composer, 2058660585)
        val buttonModifier = androidx.compose.foundation.layout.c_2.b(
            androidx.compose.foundation.layout.c_2.e(
                N0.l_2.c,
                1.0f
            ),
            Ea.l_2.B(
                2131166216,
                composer
            ),
            1
        )
        val defaults: d0_2 = G_2.a
        // textColor is passed as both the first and third colour, with 0L between them.
        val colors: V_2 = G_2.a(
            textColor,
            0L,
            textColor,
            composer,
            0,
            10
        )
        // Wraps the label content under a fixed key so it can be the body of p0.T_2.c. singleLine
        // and isError fill the isLocked and flags slots of TextButtonContentLambda.
        val bodyLambda = t4.a_2.B(
            composer,
            -154386641,
            TextButtonContentLambda(
                label,
                labelColor,
                textStyle,
                enabled,
                singleLine,
                isError
            )
        )
        p0.T_2.c(
            onValueChange,
            buttonModifier,
            enabled,
            textField,
            state,
            colors,
            bodyLambda,
            composer,
            805306368,
            280
        )
        // Runs after the control is emitted and ends the box's content.
        g.d_2.v(composer, false, true, false, false)
    }
}
