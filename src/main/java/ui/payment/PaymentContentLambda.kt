/*
 * Packs many composable bodies into one two-argument function type, choosing the body from kind on
 * each call and reading the Composer from the first argument. Most kinds first test the second
 * argument for a skip. Otherwise they consume a composition local, such as a color scheme,
 * palette, typography or content alpha, and provide a derived value around content. Kinds 5 and 7
 * build a nested instance of kind 4 or 6 with the same content and flags, so content alpha is
 * provided outside and a text style inside. Kind 3 and the fallback never check for a skip and
 * pass updated flags to a slot composable.
 */
package ui.payment

import app.compose.ComposeUtils
import app.compose.Composer
import app.compose.ComposerDefaults
import app.defaults.DefaultPalette
import app.defaults.Palette
import app.defaults.PaletteLocals
import app.graphics.Color
import app.html.HtmlKt
import app.lambda.ComposableLambda
import app.slots.ContentSlots
import app.text.PollingComposables
import ui.scaffold.ColorScheme
import ui.scaffold.ColorSchemeLocals
import app.compose.ComposeContentHolder
import app.ui.internal.ComposeHelpers
import ui.scaffold.ContentColors
import ui.scaffold.ScaffoldDefaults
import ui.scaffold.TextFieldHolder

// Composable bodies selected by [kind]; each one provides locals around [content].
class PaymentContentLambda(
    val content: (Any?, Any?) -> Any?,
    val flags: Int,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    /**
     * p1 is always cast to Composer and most branches cast p2 to Number, so other argument types
     * fail with ClassCastException; each kind shifts and masks flags in its own way to form the
     * changed value it passes on.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val h = p1 as Composer
                // Skips when p2 masked with 0xb equals 2 and the composer is skipping: p2 = 2
                // gives 2 and may skip, while p2 = 3 gives 3 and always composes the body.
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    // Takes the foreground color of the current color scheme and provides it as
                    // the content color while content runs.
                    val color = (h.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).foregroundColor()
                    // The changed value is flags shifted right 9, masked with 0x70 and ORed with
                    // 8; for flags = 0x2000 that gives 0x10 or 8 = 0x18.
                    ComposeUtils.CompositionLocalProvider(
                        arrayOf(ContentColors.localContentColor.provides(Color(color))),
                        content,
                        h,
                        flags shr 9 and 0x70 or 8
                    )
                }
            }

            // Same as kind 0 except that flags is shifted right 15 before masking; flags =
            // 0x100000 gives 0x20 or 8 = 0x28.
            1 -> {
                val h = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    val color = (h.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).foregroundColor()
                    ComposeUtils.CompositionLocalProvider(
                        arrayOf(ContentColors.localContentColor.provides(Color(color))),
                        content,
                        h,
                        flags shr 15 and 0x70 or 8
                    )
                }
            }

            2 -> {
                val h = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    // Reads the palette's tint, casts its value to Color and provides that raw
                    // value as the local tint; a tint value that is not a Color fails the cast.
                    val tint = ((h.consume(PaletteLocals.localPalette) as Palette).tint.value as Color).value
                    ComposeUtils.CompositionLocalProvider(
                        arrayOf(DefaultPalette.localTint.provides(Color(tint))),
                        content,
                        h,
                        flags shr 15 and 0x70 or 8
                    )
                }
            }

            3 -> {
                val h = p1 as Composer
                // No skip check here: p2 is ignored, and flags with bit 0 set goes through
                // updateChangedFlags before the primary slot runs content.
                val i = ComposeUtils.updateChangedFlags(flags or 1)
                ContentSlots.primarySlot(content as ComposableLambda, h, i)
            }

            4 -> {
                val h = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    // Provides the headline style from the typography around content, with flags
                    // shifted right 3 and masked with 0x70; flags = 0x100 gives 0x20.
                    ComposeHelpers.provideTextStyle(
                        (h.consume(ScaffoldDefaults.localTypography) as TextFieldHolder).headlineStyle,
                        content,
                        h,
                        flags shr 3 and 0x70
                    )
                }
            }

            5 -> {
                val h = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    // Provides high content alpha, then composes a kind 4 instance wrapped by
                    // composableLambda under a fixed key, so the headline style sits inside the
                    // alpha.
                    ComposeUtils.CompositionLocalProvider(
                        arrayOf(ComposeContentHolder.localContentAlpha.provides(HtmlKt.highAlpha(6, h))),
                        PollingComposables.composableLambda(h, 770166432, PaymentContentLambda(content, flags, 4)),
                        h,
                        56
                    )
                }
            }

            6 -> {
                val h = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    // Body-style counterpart of kind 4 that shifts flags right 6 instead; flags =
                    // 0x800 gives 0x20.
                    ComposeHelpers.provideTextStyle(
                        (h.consume(ScaffoldDefaults.localTypography) as TextFieldHolder).bodyStyle,
                        content,
                        h,
                        flags shr 6 and 0x70
                    )
                }
            }

            7 -> {
                val h = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    // Same nesting as kind 5, but with medium alpha and a kind 6 inner body, so
                    // content gets the body style.
                    ComposeUtils.CompositionLocalProvider(
                        arrayOf(ComposeContentHolder.localContentAlpha.provides(HtmlKt.mediumAlpha(6, h))),
                        PollingComposables.composableLambda(h, 2115920639, PaymentContentLambda(content, flags, 6)),
                        h,
                        56,
                    )
                }
            }

            8 -> {
                val h = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    // Here flags is shifted left rather than right before masking: flags = 2 gives
                    // 16 = 0x10, which ORed with 8 is 0x18.
                    ComposeUtils.CompositionLocalProvider(
                        arrayOf(ComposeContentHolder.localContentAlpha.provides(HtmlKt.highAlpha(6, h))),
                        content,
                        h,
                        flags shl 3 and 0x70 or 8
                    )
                }
            }

            9 -> {
                val h = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    // Passes flags shifted right 9 and masked with 0xe straight to the secondary
                    // slot; flags = 0x400 gives 2.
                    ContentSlots.secondarySlot(content as ComposableLambda, h, flags shr 9 and 0xe)
                }
            }

            else -> {
                // Fallback for every other kind: like kind 3 it ignores p2 and sets bit 0 of flags
                // before updating, but it calls the secondary slot.
                val h = p1 as Composer
                val i = ComposeUtils.updateChangedFlags(flags or 1)
                ContentSlots.secondarySlot(content as ComposableLambda, h, i)
            }
        }
    }
}
