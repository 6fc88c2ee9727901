/*
 * Runs the notification-settings screen as an update loop over three on/off preferences. The first
 * update starts with the Load effect. Restore reloads only when nothing was loaded yet; otherwise
 * it keeps the loaded toggles and clears a saving flag left in the saved state, without sending
 * the save again. Save runs only when loaded and not already saving, and it sends the current
 * toggles. A successful Saved copies back what the backend returned, shows a success alert and
 * raises the close event. Any failure shows the error and clears isSaving so the user can retry.
 * Close is ignored while a save is in flight.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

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
import com.privovik.squire.data.features.customers.api.NotificationPreferences
import javax.inject.Inject

/** Loads the preferences from the start; Save sends them once loaded and closes when the backend keeps them. */
class EditNotificationsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    dependencies: EditNotifications.Dependencies
) : EffektViewModel<EditNotifications.State, EditNotifications.Msg, EditNotifications.Dependencies>(
    updOf(EditNotifications.State(), setOf(EditNotifications.Effects.Load)),
    { state: EditNotifications.State ->
        if (state.isLoaded) updOf(state.copy(isSaving = false), emptySet()) else updOf(state, setOf(EditNotifications.Effects.Load))
    },
    { msg: EditNotifications.Msg, state: EditNotifications.State ->
        when (msg) {
            is EditNotifications.Msg.Loaded -> when (val result = msg.result) {
                is Try.Success -> Upd(state.with(result.value).copy(isLoaded = true), emptySet())
                is Try.Failure -> state.updWith(AlertEffects.ShowError(result.error) { it.alerts })
            }
            is EditNotifications.Msg.Toggled -> Upd(
                when (msg.preference) {
                    // Each Preference maps to exactly one Boolean field, and this when is used as
                    // a value. A new Preference entry therefore fails to compile until it gets a
                    // branch here.
                    EditNotifications.Preference.APPOINTMENT_TEXTS -> state.copy(appointmentTexts = msg.isOn)
                    EditNotifications.Preference.APPOINTMENT_EMAILS -> state.copy(appointmentEmails = msg.isOn)
                    EditNotifications.Preference.OFFERS -> state.copy(offers = msg.isOn)
                },
                emptySet()
            )
            is EditNotifications.Msg.Save ->
                if (!state.isLoaded || state.isSaving) Upd(state, emptySet())
                else state.copy(isSaving = true).updWith(EditNotifications.Effects.Save(state.preferences))
            is EditNotifications.Msg.Saved -> when (val result = msg.result) {
                is Try.Success -> state.with(result.value).copy(isSaving = false, closeEvent = Event(ParcelableUnit)).updWith(
                    AlertEffects.ShowAlert(Text.ResText(R.string.user_account_edit_notifications_success), AlertType.Success) { it.alerts }
                )
                is Try.Failure -> state.copy(isSaving = false).updWith(AlertEffects.ShowError(result.error) { it.alerts })
            }
            is EditNotifications.Msg.Close ->
                if (state.isSaving) Upd(state, emptySet()) else Upd(state.copy(closeEvent = Event(ParcelableUnit)), emptySet())
        }
    },
    dependencies,
    savedStateHandle
)

/**
 * Copies only the three flags from the backend's answer. isLoaded, isSaving and closeEvent keep
 * their current values, so the Loaded and Saved branches set those themselves after calling this.
 */
private fun EditNotifications.State.with(preferences: NotificationPreferences) =
    copy(appointmentTexts = preferences.appointmentTexts, appointmentEmails = preferences.appointmentEmails, offers = preferences.offers)
