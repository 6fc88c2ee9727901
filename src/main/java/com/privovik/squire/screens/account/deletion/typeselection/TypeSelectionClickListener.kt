package com.privovik.squire.screens.account.deletion.typeselection

import android.view.View

/** Click listener shared by the type selection views; [option] tells which view was clicked. */
class TypeSelectionClickListener(
    private val fragment: AccountDeletionTypeSelectionFragment,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any option other than 0 or 1 selects deletion, so a new view needs its own branch before
        // else.
        when (option) {
            0 -> fragment.backButtonCallback.invoke()
            1 -> fragment.dispatch(AccountDeletionTypeSelection.Msg.OnDisableTypeSelected)
            else -> fragment.dispatch(AccountDeletionTypeSelection.Msg.OnDeleteTypeSelected)
        }
    }
}
