/*
 * One function object gives four behaviours, chosen by variant. Variants 0 to 2 act as composable
 * content that takes a composer and change flags, and either skip or pass text to one of three
 * text composables. Any other variant treats the second argument as a view model, stores text on
 * it, records it under the "on_behalf_of" key and launches ue.g1_2 in that view model's scope.
 */
package app.ui.widgets

import kotlin.jvm.internal.Lambda

class ContentLambda(
    private val text: String,
    private val variant: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as C0.H_2
                // Skip when nothing changed and the composer allows skipping
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    com.bumptech.glide.d_2.e(text, null, composer, 0, 2)
                }
            }
            1 -> {
                val composer = p1 as C0.H_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    AnimationUtils.g(text, null, composer, 0, 2)
                }
            }
            2 -> {
                val composer = p1 as C0.H_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    // Unlike variants 0 and 1, this call also passes false before the composer.
                    PollingComposables.l(text, null, false, composer, 0)
                }
            }
            else -> {
                // The first argument is not read here, and p2 must be a ue.h1_2 or the cast throws
                // ClassCastException.
                val viewModel = p2 as ue.h1_2
                viewModel.j = text
                viewModel.g.e(text, "on_behalf_of")
                val scope = androidx.lifecycle.A0_2.h(viewModel)
                val launched = ue.g1_2(viewModel, null)
                // The job runs in the scope taken from the view model, with viewModel.f passed
                // alongside it.
                Hf.K_2.I(scope, viewModel.f, null, launched, 2)
            }
        }
        // Each variant returns Unit, so callers get no value from it.
        return Unit
    }
}
