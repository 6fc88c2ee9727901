/*
 * Forwards a click to the action of a UI delegate picked by index: 0 expects a bottom-button
 * delegate, 1 a fab delegate, and any other index a retry-on-error delegate.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View

class FragmentUiClickListener(
        private val delegate: FragmentUiDelegate<*>,
        private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The index must match the delegate's concrete type, and the retry button must be an
        // Action; otherwise the cast throws a ClassCastException when clicked.
        when (index) {
            0 -> (delegate as FragmentBottomButtonDelegate).run {
                action()
            }
            1 -> (delegate as FragmentFabDelegate).run {
                action()
            }
            else -> (delegate as FragmentRetryOnErrorDelegate).run {
                (button as FragmentRetryOnErrorDelegate.Button.Action).run {
                    action()
                }
            }
        }
    }

}
