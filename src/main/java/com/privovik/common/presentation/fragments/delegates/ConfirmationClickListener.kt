/*
 * Turns a click into a confirm or cancel call on the confirmation delegate, chosen by the index
 * given at construction, then hides the delegate's bottom sheet if one is set.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View

class ConfirmationClickListener(
        private val delegate: FragmentConfirmationDialogDelegate,
        private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                delegate.confirmAction()
                delegate.bottomSheet?.run { behavior().hide() }
            }
            // Index 1 and any other index, such as 5, take the same cancel path.
            1 -> {
                delegate.cancelAction()
                delegate.bottomSheet?.run { behavior().hide() }
            }
            else -> {
                delegate.cancelAction()
                delegate.bottomSheet?.run { behavior().hide() }
            }
        }
    }

}
