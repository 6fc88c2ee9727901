/*
 * Replays a deferred call that passes text and modifier to a text composable. Variant 0 goes to
 * AnimationUtils.g and any other variant to com.bumptech.glide.d_2.e. Both receive the stored
 * change flags with the lowest bit set, passed through ComposeUtils.K, and the stored
 * defaultFlags.
 */
package app.ui.widgets

import app.compose.ComposeUtils
import kotlin.jvm.internal.Lambda

class SimpleTextLambda(
    private val text: String,
    private val modifier: Modifier2,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val variant: Int
) : Lambda<Unit>(2), (C0.H_2, Int) -> Unit {

    override fun invoke(composer: C0.H_2, changed: Int) {
        val updated = ComposeUtils.K(changedFlags or 1)
        when (variant) {
            0 -> AnimationUtils.g(text, modifier, composer, updated, defaultFlags)
            else -> com.bumptech.glide.d_2.e(text, modifier, composer, updated, defaultFlags)
        }
    }
}
