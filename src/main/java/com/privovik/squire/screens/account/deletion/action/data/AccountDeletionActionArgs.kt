package com.privovik.squire.screens.account.deletion.action.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the action does to the account: disable it (kept, no sign-in) or delete it. */
@Parcelize
data class AccountDeletionActionArgs(val type: Type) : Parcelable {
    enum class Type { DISABLE, DELETE }
}
