/*
 * Supplies two shared three-argument composable lambdas, each drawing one text label from a string
 * resource. invoke ignores its first argument and reads the composition and a changed bitmask from
 * the other two. It may skip the group outright. Kind 0 tints the label and applies the BUTTON
 * type scale; any other kind leaves the color and style slots at zero and null.
 */
package app.ui

import composition.ComposeScope
import graphics.withAlpha
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import material.LocalPalette
import material.LocalTextAlpha
import material.Palette
import material.styledText
import stringres.stringFor
import typography.TypeScale
import typography.resolveTextStyle

class ButtonContent(
    arity: Int,
    val kind: Int
): Lambda<Any>(arity), Function3<Any?, Any?, Any?, Any> {
    companion object {
        /**
         * Both instances have arity 3. TEXT_BUTTON takes the tinted kind 0 branch, and BUTTON
         * falls to the else branch.
         */
        val TEXT_BUTTON: ButtonContent = ButtonContent(3, 0)
        val BUTTON: ButtonContent = ButtonContent(3, 1)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when(kind) {
            0 -> {
                p2 as ComposeScope
                // 0x51 keeps bits 0, 4 and 6 of the mask, so the test holds only when bit 4 is set
                // and bits 0 and 6 are clear. For example, 16 and 20 qualify, while 17 and 80 do
                // not.
                val i = (p3 as Number).toInt()
                // nothing changed: skip this group
                if ((i and 0x51) == 16 && p2.isSkipping()) {
                    p2.skipToGroupEnd()
                } else {
                    val label = stringFor(
                        2131952697,
                        p2
                    )

                    // The palette and the alpha are both read from the composition at call time,
                    // and withAlpha combines them into the color handed to styledText.
                    val composableContent = withAlpha(
                        (p2.consume(LocalPalette) as Palette).primaryColor(),
                        (p2.consume(LocalTextAlpha) as Number).toFloat()
                    )
                    styledText(
                        label,
                        null,
                        composableContent,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        resolveTextStyle(
                            TypeScale.BUTTON,
                            p2
                        ),
                        p2,
                        0,
                        0,
                        65530
                    )
                }
            }
            else -> {
                p2 as ComposeScope
                val i = (p3 as Number).toInt()
                if ((i and 0x51) == 16 && p2.isSkipping()) {
                    p2.skipToGroupEnd()
                } else {
                    val defaultLabel = stringFor(
                        2131952553,
                        p2
                    )
                    // The call has the same shape as in kind 0, but the color slot is 0L, the
                    // style slot is null and the final mask argument differs. No tint or type
                    // style is chosen here.
                    styledText(
                        defaultLabel,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        p2,
                        0,
                        0,
                        131070
                    )
                }
            }
        }
        // The skip and draw paths of every kind end here, so callers always get Unit.
        return Unit
    }
}
