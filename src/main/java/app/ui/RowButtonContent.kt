/*
 * Draws a BrandIcon sized with RowButtonDefaults.iconWidth, then a LabelText with the subtitle in
 * the theme subtitle color, both built from one base modifier; enabled only reaches the label.
 */
package app.ui

import app.brand.BrandIcon
import app.icon.IconSpec
import app.label.LabelText
import app.theme.appColors

class RowButtonContent(
    private val titleRes: Int,
    private val title: String,
    private val icon: IconSpec,
    private val checked: Boolean,
    private val subtitle: String,
    private val enabled: Boolean
) : (n0.v_2, C0.H_2, Int) -> Unit {
    override fun invoke(scope: n0.v_2, composer: C0.H_2, flags: Int) {
        // Skips drawing only when the bits under 0x51 equal 16, as with flags 16 or 48 but not 17.
        if ((flags and 0x51) == 16 && composer.I()) {
            composer.d0()
        } else {
            val modifier = N0.l_2.c
            val selectableComposed = androidx.compose.foundation.layout.c_2.f(modifier, RowButtonDefaults.iconWidth)

            // shl and or share precedence, so the flag value is stability shifted left by six and
            // then ORed with 0x6000; a stability of 1 gives 24640.
            BrandIcon(
                titleRes,
                title,
                icon,
                checked,
                selectableComposed,
                null,
                composer,
                IconSpec.stability shl 6 or 0x6000,
                32
            )

            val color = appColors(composer).subtitleColor
            val contentModifier = androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 6f, 0.0f, 0.0f, 13)

            LabelText(null, subtitle, color, contentModifier, enabled, composer, 3072, 1)
        }
    }
}
