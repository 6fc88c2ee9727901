/*
 * Runs the action screen. The initial state takes its type from the args and has nothing loading,
 * and the update function allows only one close request at a time. A successful Result reports
 * AccountClosed to the parent. A failed Result clears isLoading and shows the error through the
 * alerts, so confirm can be tried again. The second function returns any state given to it with
 * isLoading cleared and no effects.
 */
package com.privovik.squire.screens.account.deletion.action

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWith
import javax.inject.Inject

/** Confirm closes the account at the backend once; its success ends the deletion flow. */
class AccountDeletionActionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AccountDeletionAction.Deps
) : EffektViewModel<AccountDeletionAction.State, AccountDeletionAction.Msg, AccountDeletionAction.Deps>(
    updOf(AccountDeletionAction.State(deps.args.type), emptySet()),
    { state: AccountDeletionAction.State -> updOf(state.copy(isLoading = false), emptySet()) },
    { msg: AccountDeletionAction.Msg, state: AccountDeletionAction.State ->
        when (msg) {
            // A Confirm that arrives while loading changes nothing, so a double tap sends one
            // request. Otherwise isLoading turns on in the same update that starts the close
            // effect.
            AccountDeletionAction.Msg.Confirm ->
                if (state.isLoading) Upd(state, emptySet())
                else state.copy(isLoading = true).updWith(AccountDeletionAction.Effects.CloseAccount(state.type))
            // Back is ignored while a request is running, so the screen can't be left before the
            // result arrives. After a failure, isLoading is false again, so Back works once more.
            AccountDeletionAction.Msg.Back ->
                if (state.isLoading) Upd(state, emptySet())
                else state.updWith(AccountDeletionAction.Effects.SendOutput(AccountDeletionAction.Output.Back))
            is AccountDeletionAction.Msg.Result -> when (val result = msg.result) {
                is Try.Success -> state.updWith(AccountDeletionAction.Effects.SendOutput(AccountDeletionAction.Output.AccountClosed))
                is Try.Failure -> state.copy(isLoading = false).updWith(AlertEffects.ShowError(result.error) { it.alerts })
            }
        }
    },
    deps,
    savedStateHandle
)
