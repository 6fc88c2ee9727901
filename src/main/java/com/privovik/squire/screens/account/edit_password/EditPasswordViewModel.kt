/*
 * Runs the password change over EditPassword.State. UpdatePassword replaces the text, and Save
 * checks it against every requirement before sending ChangePassword. The result either closes the
 * screen with a success alert or shows the error. Close and a repeated Save do nothing while a
 * request runs.
 */
package com.privovik.squire.screens.account.edit_password

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWith
import com.privovik.resources.Text
import com.privovik.squire.R
import javax.inject.Inject

/** Save sends the password only once it meets every requirement; until then it shows the ones it misses. */
class EditPasswordViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: EditPassword.Deps
) : EffektViewModel<EditPassword.State, EditPassword.Msg, EditPassword.Deps>(
    updOf(EditPassword.State(), emptySet()),
    { state: EditPassword.State -> updOf(state, emptySet()) },
    { msg: EditPassword.Msg, state: EditPassword.State ->
        when (msg) {
            is EditPassword.Msg.UpdatePassword -> Upd(state.copy(password = msg.password), emptySet())
            is EditPassword.Msg.Save -> when {
                // Dropped while a request runs, so only one ChangePassword is in flight at a time.
                state.isLoading -> Upd(state, emptySet())
                // Any missed requirement only turns showErrors on, which makes the fragment mark
                // the field and the failed rows red. No request is made.
                state.failedRequirements.isNotEmpty() -> Upd(state.copy(showErrors = true), emptySet())
                else -> state.copy(isLoading = true, showErrors = true).updWith(EditPassword.Effects.ChangePassword(state.password))
            }
            is EditPassword.Msg.Close ->
                if (state.isLoading) Upd(state, emptySet()) else Upd(state.copy(closeEvent = Event(ParcelableUnit)), emptySet())
            is EditPassword.Msg.ChangePasswordResult -> when (val result = msg.result) {
                is Try.Success -> state.copy(isLoading = false, closeEvent = Event(ParcelableUnit)).updWith(
                    AlertEffects.ShowAlert(Text.ResText(R.string.user_account_edit_password_success), AlertType.Success) { it.alerts }
                )
                is Try.Failure -> state.copy(isLoading = false).updWith(AlertEffects.ShowError(result.error) { it.alerts })
            }
        }
    },
    deps,
    savedStateHandle
)
