/*
 * A no-argument function object that does nothing when invoked.
 */
package com.privovik.common.presentation.fragments.delegates

internal class FragmentFabDelegateToggleFab1 : Function0<Unit> {
  override fun invoke(): Unit {
  }
}
