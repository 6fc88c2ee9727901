/*
 * When run, turns off isHideable on the behavior of the given confirmation dialog.
 */
package com.privovik.common.presentation.fragments.delegates

class ConfirmationDismissRunnable(
        private val dialog: FragmentConfirmationDialogDelegate.ConfirmationBottomSheetDialog
) : Runnable {

    override fun run() {
        dialog.behavior().apply {
            isHideable = false
        }
    }

}
