package com.privovik.squire.screens.account.deletion

/** The account deletion flow as its parent (the account flow) hears how it ended. */
object AccountDeletionFlow {

    sealed class Output {
        data object ScreenClosed : Output()
        data object NavigateToHome : Output()
    }

    interface ParentListener {
        fun onAccountDeletionOutput(output: Output)
    }
}
