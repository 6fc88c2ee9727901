/*
 * Wraps a fragment as a no-argument function returning its view via requireView, which throws
 * without a view.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View
import androidx.fragment.app.Fragment

internal class FragmentIntermediateLoaderDelegateKtIntermediateLoaderDelegate1(
  private val receiver: Fragment,
) : Function0<View> {
  override fun invoke(): View = receiver.requireView()
}
