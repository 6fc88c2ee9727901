/*
 * Runs the deletion flow as a message and update loop. The initial update makes the type selection
 * screen the new root. Child screens report through the two listener methods, and each report
 * becomes a message that the update function turns into navigation or an outgoing effect. The
 * update never changes the state, so where the flow stands is kept only in the navigator's back
 * stack.
 */
package com.privovik.squire.screens.account.deletion

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWith
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection
import javax.inject.Inject

/** Starts on the type selection; a type chosen opens its action, whose end ends the flow. */
class AccountDeletionFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AccountDeletionFlow.Deps
) : EffektViewModel<AccountDeletionFlow.State, AccountDeletionFlow.Msg, AccountDeletionFlow.Deps>(
    updOf(AccountDeletionFlow.State, setOf(NavigationEffects.NewRoot(AccountDeletionFlow.Screens.typeSelection) { it.navigator })),
    { state: AccountDeletionFlow.State -> updOf(state, emptySet()) },
    { msg: AccountDeletionFlow.Msg, state: AccountDeletionFlow.State ->
        when (msg) {
            is AccountDeletionFlow.Msg.TypeSelectionOutput -> when (val output = msg.output) {
                // Closing the first screen leaves the whole flow by reporting ScreenClosed to the
                // flow's parent. A chosen type pushes the action screen with that type as its
                // argument; for example, TypeSelected(DELETE) opens the action with
                // AccountDeletionActionArgs(DELETE).
                AccountDeletionTypeSelection.Output.Close ->
                    state.updWith(AccountDeletionFlow.Effects.SendOutput(AccountDeletionFlow.Output.ScreenClosed))
                is AccountDeletionTypeSelection.Output.TypeSelected ->
                    state.updWith(NavigationEffects.NavigateTo(AccountDeletionFlow.Screens.action(AccountDeletionActionArgs(output.type))) { it.navigator })
            }
            is AccountDeletionFlow.Msg.ActionOutput -> when (msg.output) {
                // Back from the action screen exits it on the flow navigator, leaving the type
                // selection that was under it.
                AccountDeletionAction.Output.Back -> state.updWith(NavigationEffects.Exit { it.navigator })
                // A closed account does not report to the flow's parent; it runs the
                // GoHomeSignedOut effect instead.
                AccountDeletionAction.Output.AccountClosed -> state.updWith(AccountDeletionFlow.Effects.GoHomeSignedOut)
            }
        }
    },
    deps,
    savedStateHandle
), AccountDeletionTypeSelection.ParentListener, AccountDeletionAction.ParentListener {

    // Both listener methods only wrap the child's output in a flow message and send it, so every
    // decision is made in the update function.
    override fun onTypeSelectionOutput(output: AccountDeletionTypeSelection.Output) = send(AccountDeletionFlow.Msg.TypeSelectionOutput(output))

    override fun onActionOutput(output: AccountDeletionAction.Output) = send(AccountDeletionFlow.Msg.ActionOutput(output))
}
