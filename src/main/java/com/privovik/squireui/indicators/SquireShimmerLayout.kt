package com.privovik.squireui.indicators

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Facebook's shimmer with the app's loading vocabulary: loading shows and runs the shimmer,
 * stopping hides it.
 */
class SquireShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ShimmerFrameLayout(context, attrs) {

    fun showShimmer() = showShimmer(true)

    fun startLoading() = showShimmer(true)

    fun stopLoading() = hideShimmer()

    fun stopAnimation() = stopShimmer()

    /** Back to the idle state, for a recycled row. */
    fun onReset() = hideShimmer()

    fun hide() = hideShimmer()
}
