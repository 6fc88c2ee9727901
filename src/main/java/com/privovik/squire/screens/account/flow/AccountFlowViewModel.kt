/*
 * Coordinates the account flow. It starts by making AccountDetails the navigator's root, then
 * reacts to outputs from the account-deletion and take-photo child flows. The child flows reach it
 * through the ParentListener methods, which wrap each output in a message, so all handling goes
 * through the update function. AccountFlow.State is used as a single object and is passed through
 * unchanged, so every reaction is expressed purely as effects.
 */
package com.privovik.squire.screens.account.flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWith
import com.privovik.squire.android.screens.GooglePlayNavigationHandler
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.take_photo.TakePhotoFlow
import javax.inject.Inject
import navigation.FragmentScreenSpec

class AccountFlowViewModel @Inject constructor(
    deps: AccountFlow.Deps,
    savedStateHandle: SavedStateHandle
) : EffektViewModel<AccountFlow.State, AccountFlow.Msg, AccountFlow.Deps>(
    // Starts the flow with the account details screen as its root
    updOf(
        AccountFlow.State,
        setOf(
            NavigationEffects.NewRoot(
                FragmentScreenSpec("AccountDetails", GooglePlayNavigationHandler(4))
            ) { it.navigator }
        )
    ),
    { state: AccountFlow.State ->
        updOf(state, emptySet())
    },
    { msg: AccountFlow.Msg, state: AccountFlow.State ->
        when (msg) {
            is AccountFlow.Msg.AccountDeletionFlowOutput -> {
                // The when has no else branch, so every AccountDeletionFlow.Output must be matched
                // here.
                when (msg.output) {
                    AccountDeletionFlow.Output.ScreenClosed -> {
                        state.updWith(NavigationEffects.Exit { it.navigator })
                    }
                    AccountDeletionFlow.Output.NavigateToHome -> {
                        // Going back to root lands on the AccountDetails screen set as root at
                        // start.
                        state.updWith(NavigationEffects.BackToRoot { it.navigator })
                    }
                }
            }
            is AccountFlow.Msg.TakePhotoFlowOutput -> {
                when (val output = msg.output) {
                    is TakePhotoFlow.Output.PhotoTaken -> {
                        // Both effects go out together: the photo screen is exited, and the new
                        // file is handed to AccountDetails as an input.
                        updOf(
                            state,
                            setOf(
                                NavigationEffects.Exit { it.navigator },
                                AccountFlow.Effects.SendAccountDetailsInput(
                                    AccountDetails.Input.NewAvatarFileSelected(output.file)
                                )
                            )
                        )
                    }
                    is TakePhotoFlow.Output.ShowError -> {
                        // A photo error shows an alert and does not navigate, leaving the photo
                        // flow on screen.
                        state.updWith(
                            AlertEffects.ShowAlert(output.message, AlertType.Error) { it.alerts }
                        )
                    }
                }
            }
        }
    },
    deps,
    savedStateHandle
), AccountDeletionFlow.ParentListener, TakePhotoFlow.ParentListener {
    // Called by the deletion flow through the ParentListener binding; sending a message, rather
    // than acting here, keeps the handling in the update function.
    override fun onAccountDeletionOutput(output: AccountDeletionFlow.Output) {
        send(AccountFlow.Msg.AccountDeletionFlowOutput(output))
    }

    // Same bridge for the take-photo flow.
    override fun onTakePhotoOutput(output: TakePhotoFlow.Output) {
        send(AccountFlow.Msg.TakePhotoFlowOutput(output))
    }
}
