package com.privovik.squire.screens.appointment_lookup

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWith
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Deps
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Effects
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Msg
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Output
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.State
import com.privovik.squireui.inputs.VerificationCodeTextfield
import javax.inject.Inject

/**
 * ViewModel for the appointment lookup modal.
 *
 * Asks for an appointment code, loads the matching booking summary and reports it to the parent
 * when the appointment exists, belongs to the current customer and has not been reviewed yet.
 */
class AppointmentLookupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AppointmentLookup.Deps
) : EffektViewModel<State, Msg, Deps>(
    State(storedSessionToken = deps.sessionHolder.currentCustomer()?.id).updOf(emptySet()),
    { state -> state.updOf(emptySet()) },
    { msg, state ->
        when (msg) {
            is Msg.Close -> {
                // Exits without handing any result to the parent.
                state.updWith(NavigationEffects.Exit<Deps> { it.router })
            }
            
            is Msg.StartEditingCode -> {
                // Editing again puts the field back to Idle, clearing any Valid or Invalid mark
                // from the previous attempt.
                Upd(state.copy(codeInputState = VerificationCodeTextfield.State.Idle), emptySet())
            }
            
            is Msg.DidEnterCode -> {
                // Store the entered code and mark the input as processing,
                state.copy(code = msg.code, codeInputState = VerificationCodeTextfield.State.Processing)
                    // then request the reservation for this code.
                    .updWith(Effects.LoadReservation(msg.code))
            }
            
            is Msg.BookingResult -> {
                // A local function, so each branch can return its own update.
                fun handleBookingResult(result: Try<CustomerBookingSummary>): Upd<State, Effekt<Deps, Msg>> {
                    when (result) {
                        is Try.Failure -> {
                            // Any load failure just marks the code Invalid, with no alert and no
                            // retry.
                            return Upd(
                                state.copy(codeInputState = VerificationCodeTextfield.State.Invalid),
                                emptySet()
                            )
                        }
                        is Try.Success -> {
                            // The whole summary goes to the parent, not just the matching
                            // appointment.
                            val actualSession = result.value
                            // Searches every booking's appointments for one whose confirmation code
                            // equals the entered code. The first match wins, and no match gives null.
                            val appt = actualSession
                                .bookings
                                .flatMap { it.allAppointments }
                                .firstOrNull { it.confirmationCode == state.code }
    
                            // The checks run in order and the first hit decides the error. A
                            // missing appointment is checked first, so the later checks can use
                            // appt without a null check.
                            val error = when {
                                appt == null -> Text.ResText(2131951727)
                                // Skipped when no customer id was stored at start. Otherwise the
                                // appointment's customer id must equal it, and a null one counts
                                // as a mismatch.
                                state.storedSessionToken != null && state.storedSessionToken != appt.customerId -> Text.ResText(2131951729)
                                appt.reviewedAt != null -> Text.ResText(2131951728)
                                else -> null
                            }
                            
                            // Any error marks the field Invalid and shows it as an error alert.
                            // The parent is not notified.
                            return if (error != null) {
                                state.copy(codeInputState = VerificationCodeTextfield.State.Invalid).updWith(
                                    AlertEffects.ShowAlert<Msg, Deps>(
                                        text = error,
                                        type = AlertType.Error
                                    ) { it.alerts }
                                )
                            } else {
                                // Valid marks the field right away. The parent gets BookingFound
                                // 1000 ms later.
                                state.copy(codeInputState = VerificationCodeTextfield.State.Valid).updWith(
                                    // Hand the found booking to the parent after a short delay
                                    Effects.NotifyParent(
                                        output = Output.BookingFound(actualSession),
                                        delayMs = 1000L
                                    )
                                )
                            }
                        }
                        
                    }
                }
                handleBookingResult(msg.res)
            }
        }
    },
    deps,
    savedStateHandle
)
