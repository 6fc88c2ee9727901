/*
 * A no-argument function that returns null on every call.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View

internal class FragmentIntermediateLoaderDelegateKtIntermediateLoaderDelegate2 : Function0<View?> {
  override fun invoke(): View? = null
}
