/*
 * Runs the type selection with a fixed state. Every message leaves the state as it was and
 * produces exactly one SendOutput effect. The when is used as an argument, so it must cover every
 * Msg; a new message won't compile until it has an output.
 */
package com.privovik.squire.screens.account.deletion.typeselection

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWith
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import javax.inject.Inject

/** Each choice goes to the deletion flow. */
class AccountDeletionTypeSelectionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AccountDeletionTypeSelection.Deps
) : EffektViewModel<AccountDeletionTypeSelection.State, AccountDeletionTypeSelection.Msg, AccountDeletionTypeSelection.Deps>(
    updOf(AccountDeletionTypeSelection.State, emptySet()),
    { state: AccountDeletionTypeSelection.State -> updOf(state, emptySet()) },
    { msg: AccountDeletionTypeSelection.Msg, state: AccountDeletionTypeSelection.State ->
        state.updWith(
            AccountDeletionTypeSelection.Effects.SendOutput(
                when (msg) {
                    AccountDeletionTypeSelection.Msg.Close -> AccountDeletionTypeSelection.Output.Close
                    // Each option becomes TypeSelected with its type. For example,
                    // OnDeleteTypeSelected gives TypeSelected(DELETE), which the flow turns into
                    // the action screen for DELETE.
                    AccountDeletionTypeSelection.Msg.OnDisableTypeSelected ->
                        AccountDeletionTypeSelection.Output.TypeSelected(AccountDeletionActionArgs.Type.DISABLE)
                    AccountDeletionTypeSelection.Msg.OnDeleteTypeSelected ->
                        AccountDeletionTypeSelection.Output.TypeSelected(AccountDeletionActionArgs.Type.DELETE)
                }
            )
        )
    },
    deps,
    savedStateHandle
)
