/*
 * Declares the action screen's state, messages, outputs, effects and dependencies for the shared
 * effect view model. Confirm leads to CloseAccount, whose API result comes back as a Result
 * message. Outputs leave through SendOutput to the parent listener, which the deletion flow binds
 * to its view model.
 */
package com.privovik.squire.screens.account.deletion.action

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.users.UsersApi
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The deletion flow's action: says what disabling or deleting does, and does it when confirmed. */
object AccountDeletionAction {

    /**
     * Parcelable so that it can be kept in saved state. isLoading is true while a close request is
     * in flight.
     */
    @Parcelize
    data class State(val type: AccountDeletionActionArgs.Type, val isLoading: Boolean = false) : Parcelable

    sealed class Msg {
        data object Confirm : Msg()
        data object Back : Msg()
        /**
         * Carries the close call's outcome, failure included, back into the update function.
         */
        data class Result(val result: Try<Unit>) : Msg()
    }

    sealed class Output {
        data object Back : Output()
        data object AccountClosed : Output()
    }

    interface ParentListener {
        fun onActionOutput(output: Output)
    }

    object Effects {
        /**
         * The type picks the call: DISABLE calls disableAccount and DELETE calls deleteAccount.
         * Either Try is wrapped as Result, whether it succeeded or failed.
         */
        data class CloseAccount(val type: AccountDeletionActionArgs.Type) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.Result(
                when (type) {
                    AccountDeletionActionArgs.Type.DISABLE -> deps.usersApi.disableAccount()
                    AccountDeletionActionArgs.Type.DELETE -> deps.usersApi.deleteAccount()
                }
            )
        })

        /**
         * Sends no message back; it only calls the parent listener with the output.
         */
        data class SendOutput(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.parentListener.onActionOutput(output) })
    }

    /**
     * args supplies the initial type, alerts serves the view model's error effect, and
     * parentListener receives the outputs.
     */
    class Deps @Inject constructor(
        val args: AccountDeletionActionArgs,
        val usersApi: UsersApi,
        val alerts: AlertShower.Inputs,
        val parentListener: ParentListener,
    )
}
