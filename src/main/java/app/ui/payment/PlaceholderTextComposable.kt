/*
 * Composable lambda that renders text built from placeholder and showPlaceholder, with kind
 * choosing one of two renderings; each first tries to skip.
 */
package app.ui.payment

internal class PlaceholderTextComposable(private val showPlaceholder: Boolean, private val placeholder: String, private val kind: Int) : (C0.H_2, Int) -> Unit {
    override fun invoke(composer: C0.H_2, changed: Int) {
        when (kind) {
            0 -> {
                // Skip when the inputs are unchanged and the composer allows skipping.
                if ((changed and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    // Kind 0 shows an empty string when showPlaceholder is true and the
                    // placeholder only when it is false.
                    val text = if (showPlaceholder) "" else placeholder
                    val modifier = androidx.compose.foundation.layout.c_2.e(
                        N0.l_2.c, 1f
                    )
                    val w = A1.w_2.e
                    w0.o2_2.b(
                        text, modifier, 0L, 0L, null, null, null, 0L, null,
                        A1.w_2(w),
                        0L, 0, false, 0, 0, null, null, composer, 48, 0, 130556
                    )
                }
            }
            else -> {
                // Same skip test as kind 0: changed 6 masks to 2 and may skip, while changed 3
                // masks to 3 and always renders.
                if ((changed and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    composer.k0(667833231)
                    // When set, the placeholder becomes the format argument of the selection-field
                    // placeholder resource; otherwise it is shown as given.
                    val text = if (showPlaceholder) Hf.K_2.a0(
                        R.string.acsdk_selection_field_placeholder, arrayOf<Any>(placeholder), composer
                    ) else placeholder
                    composer.v(false)
                    a1.f_2.e(text, null, false, composer, 0, 6)
                }
            }
        }
    }
}
