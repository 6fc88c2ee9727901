/*
 * Provides two fixed sample contents selected by variant. Variant 0 passes a CardRowState with
 * sample values to D.d_2.j. Any other value draws an icon through F0_2.a with a resource painter,
 * a resource string and the theme icon color. cardRow and addCardIcon are the shared instances.
 */
package app.ui

import app.card.CardNetwork
import app.theme.appColors

class PreviewContent(private val variant: Int) : (C0.H_2, Int) -> Unit {
    override fun invoke(composer: C0.H_2, flags: Int) {
        when (variant) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((flags and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    val state = CardRowStatus.Idle
                    val brand = CardNetwork.CartesBancaires
                    val selectedBrand = BrandOption(brand)
                    // The selected option is a separate BrandOption for the same network as the
                    // second list entry.
                    val brands = app.support2.A_2.g(BrandOption(CardNetwork.Visa), BrandOption(brand))
                    D.d_2.j(
                        CardRowState(state, "4242", "Card", true, selectedBrand, brands, true),
                        SharedLambdas.cardRowCallback,
                        null,
                        composer,
                        56,
                        4
                    )
                }
            }
            else -> {
                // Only flags whose bits under 0xb equal 2 take this branch: 2 and 6 do, 3 and 10
                // do not.
                if ((flags and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    ui.scaffold.F0_2.a(
                        D.d_2.T(2131231703, composer),
                        Hf.K_2.Z(2131952640, composer),
                        null,
                        appColors(composer).iconColor,
                        composer,
                        8,
                        4
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val cardRow = PreviewContent(0)

        @JvmField
        val addCardIcon = PreviewContent(1)
    }
}
