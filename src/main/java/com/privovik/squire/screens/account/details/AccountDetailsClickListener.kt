/*
 * Turns clicks on the account details views into AccountDetails user-action messages dispatched to
 * the fragment, so each view only needs its own option number.
 */
package com.privovik.squire.screens.account.details

import android.view.View

/** Click listener shared by the account details views; [option] tells which view was clicked. */
class AccountDetailsClickListener(
    private val fragment: AccountDetailsFragment,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Options 0 to 5 map to close, avatar, email, phone, password and notifications; any other
        // value, negative ones included, requests account deletion.
        when (option) {
            0 -> fragment.dispatch(AccountDetails.Msg.UserActions.OnCloseClicked())
            1 -> fragment.dispatch(AccountDetails.Msg.UserActions.OnChangeAvatarClicked())
            2 -> fragment.dispatch(AccountDetails.Msg.UserActions.OnChangeEmailClicked())
            3 -> fragment.dispatch(AccountDetails.Msg.UserActions.OnChangePhoneClicked())
            4 -> fragment.dispatch(AccountDetails.Msg.UserActions.OnChangePasswordClicked())
            5 -> fragment.dispatch(AccountDetails.Msg.UserActions.OnChangeNotificationsClicked())
            else -> fragment.dispatch(AccountDetails.Msg.UserActions.OnDeleteAccountRequested())
        }
    }
}
