/*
 * Wraps a fragment as a no-argument function returning its view through requireView, which throws
 * when no view exists.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View
import androidx.fragment.app.Fragment

internal class FragmentFabDelegateKtFabDelegate1(
  private val receiver: Fragment,
) : Function0<View> {
  override fun invoke(): View = receiver.requireView()
}
