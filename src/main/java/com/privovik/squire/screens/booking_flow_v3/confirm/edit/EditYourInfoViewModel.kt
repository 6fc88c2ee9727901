/*
 * Runs the edit-your-info screen as an update loop, in which every message goes through update and
 * comes back as a new state plus a set of effects. The start state copies the customer's contact
 * information from the args into both the initial and the current copy, sets Idle and subscribes
 * to inputs. A confirm hands off to EditYourInfo.startProcessing. After that, a name-save result
 * or an OTP flow output moves the state to Completed, back to Idle, or into another save round. A
 * result that arrives in a processing state it doesn't match is ignored.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.plus
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.otp.OtpFlow
import javax.inject.Inject

class EditYourInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: EditYourInfo.Deps
) : EffektViewModel<EditYourInfo.State, EditYourInfo.Msg, EditYourInfo.Deps>(
    initialUpd = initialUpd(deps),
    restore = { state ->
        state + setOf(EditYourInfo.Effects.SubscribeToInputs)
    },
    update = ::update,
    deps = deps,
    savedStateHandle = savedStateHandle,
) {
    companion object {
        private fun initialUpd(deps: EditYourInfo.Deps) = run {
            val data = deps.args
            val customer = data.customer
            // The initial and current copies start out equal; later branches update both of them
            // together, so the initial copy tracks what is already saved.
            val contactInformation = ContactInformation.fromCustomer(customer)
            val state = EditYourInfo.State(
                initialCustomer = customer,
                initialContactInformation = contactInformation,
                contactInformation = contactInformation,
                processingState = EditYourInfo.State.ProcessingState.Idle,
            )
            Upd<EditYourInfo.State, Effekt<EditYourInfo.Deps, EditYourInfo.Msg>>(state, setOf(EditYourInfo.Effects.SubscribeToInputs))
        }

        private fun update(
            msg: EditYourInfo.Msg,
            state: EditYourInfo.State
        ): Upd<EditYourInfo.State, Effekt<EditYourInfo.Deps, EditYourInfo.Msg>> = when (msg) {
            is EditYourInfo.Msg.OnContactInformationPropertyChanged -> {
                // The edit is applied through ContactInformation.reduce and returns no effects, so
                // nothing is sent until the user confirms.
                val result = with(ContactInformation) { state.contactInformation.reduce(msg.msg) }
                Upd(state.copy(contactInformation = result), emptySet())
            }

            is EditYourInfo.Msg.OnConfirmClicked -> when {
                // A confirm while any request is running is dropped; after a failure the state is
                // Idle again and a confirm goes through.
                state.processingState != EditYourInfo.State.ProcessingState.Idle -> Upd(state, emptySet())
                // If canConfirm is false, the confirm is ignored and the state stays Idle.
                !state.canConfirm -> Upd(state, emptySet())
                else -> EditYourInfo.startProcessing(state)
            }
            is EditYourInfo.Msg.UpdateNameResult -> when (state.processingState) {
                // A name result counts only while the state is NameProcessing; in any other state
                // it falls to the else branch and is dropped.
                EditYourInfo.State.ProcessingState.NameProcessing -> when (val result = msg.result) {
                    is Try.Success -> {
                        val customer: Customer = result.value
                        val newState = state.copy(processingState = EditYourInfo.State.ProcessingState.Completed)
                        // On success the state becomes Completed, which makes the fragment
                        // dismiss. The parent gets the new customer as content, and a change
                        // notification carries the contact information that was saved.
                        Upd(
                            newState,
                            setOf<Effekt<EditYourInfo.Deps, EditYourInfo.Msg>>(
                                EditYourInfo.Effects.NotifyParent(
                                    EditYourInfo.Output.CustomerUpdate(Lce.content(customer))
                                ),
                                EditYourInfo.Effects.ChangedDataNotificationEffect(state.contactInformation),
                            )
                        )
                    }
                    is Try.Failure -> {
                        val error = result.error
                        // Back to Idle with the edits kept, so the user can confirm again or edit.
                        val newState = state.copy(processingState = EditYourInfo.State.ProcessingState.Idle)
                        // On failure the state goes back to Idle, an error alert is shown, and the
                        // parent gets the same error wrapped as an Lce error.
                        Upd(
                            newState,
                            setOf<Effekt<EditYourInfo.Deps, EditYourInfo.Msg>>(
                                AlertEffects.ShowError(error) { it.alerts },
                                EditYourInfo.Effects.NotifyParent(
                                    EditYourInfo.Output.CustomerUpdate(Lce.error(error))
                                ),
                            )
                        )
                    }
                }
                else -> Upd(state, emptySet())
            }

            //            otp
            is EditYourInfo.Msg.HandleOtpFlowOutput -> when (state.processingState) {
                // OTP output is handled only while the state is PhoneOrEmailProcessing; in any
                // other state it is dropped.
                EditYourInfo.State.ProcessingState.PhoneOrEmailProcessing -> {
                    when (val output = msg.output) {
                        is OtpFlow.Output.AllChangesConfirmed -> {
                            // The confirmed changes go into both the initial and the current copy,
                            // so those fields no longer count as changed. For example, say the
                            // user changed both phone and name and the OTP flow confirms the
                            // phone. Both copies then hold the new phone but still differ in the
                            // name, so startProcessing runs again. If only the phone had changed,
                            // the copies are now equal and the flow completes.
                            val initialPhoneNumber = EditYourInfo.applyChanges(state.initialContactInformation, output.changes)
                            val updated = EditYourInfo.applyChanges(state.contactInformation, output.changes)
                            val newState =
                                state.copy(
                                    initialContactInformation = initialPhoneNumber,
                                    contactInformation = updated,
                                )
                            when (updated == initialPhoneNumber) {
                                false -> {
                                    EditYourInfo.startProcessing(newState)
                                }
                                true -> {
//                                    Nothing is left to save, so the flow is completed
                                    newState.copy(processingState = EditYourInfo.State.ProcessingState.Completed) + EditYourInfo.Effects.ChangedDataNotificationEffect(
                                        updated
                                    )
                                }
                            }
                        }
                        is OtpFlow.Output.ChangesNotConfirmed -> {
                            // The changes in the output are still applied to both copies, and the
                            // state returns to Idle with no alert, so the user can edit or confirm
                            // again.
                            val newState = state.copy(
                                initialContactInformation = EditYourInfo.applyChanges(state.initialContactInformation, output.changes),
                                contactInformation = EditYourInfo.applyChanges(state.contactInformation, output.changes),
                                processingState = EditYourInfo.State.ProcessingState.Idle,
                            )
                            Upd(newState, emptySet())
                        }
                    }
                }
                else -> Upd(state, emptySet())
            }
            //            end otp
        }
    }
}
