/*
 * Reports back stack changes from the fragment's parent manager to the screen as messages.
 */
package com.privovik.squire.screens.account.details

import androidx.fragment.app.FragmentManager

class BackStackChangeListener(
    private val fragment: AccountDetailsFragment
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Sends the current entry count on each change.
        fragment.dispatch(AccountDetails.Msg.OnBackStackChanged(fragment.parentFragmentManager.backStackEntryCount))
    }
}
