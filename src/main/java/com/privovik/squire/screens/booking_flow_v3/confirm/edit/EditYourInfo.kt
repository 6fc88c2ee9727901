package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import android.os.Parcelable
import com.github.terrakok.cicerone.Router
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.api.UpdateCustomerRequest
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.data.EditYourInfoArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.otp.OtpFlow
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The signed-in customer's contact details on the confirmation: a changed phone or e-mail is
 * confirmed by a code sent to it (the OTP flow), then a changed name is saved.
 */
object EditYourInfo {

    @Parcelize
    data class State(
        val initialCustomer: Customer,
        val initialContactInformation: ContactInformation.State,
        val contactInformation: ContactInformation.State,
        val processingState: ProcessingState,
    ) : Parcelable {
        enum class ProcessingState { Idle, PhoneOrEmailProcessing, NameProcessing, Completed }

        /** Something was changed and the details are complete and valid. */
        val canConfirm: Boolean get() = contactInformation.isComplete && contactInformation != initialContactInformation
    }

    sealed class Msg {
        data class OnContactInformationPropertyChanged(val msg: ContactInformation.Msg) : Msg()
        data object OnConfirmClicked : Msg()
        data class UpdateNameResult(val result: Try<Customer>) : Msg()
        data class HandleOtpFlowOutput(val output: OtpFlow.Output) : Msg()
    }

    /** What the OTP flow over the sheet reports. */
    class Inputs : MutableSharedFlow<OtpFlow.Output> by MutableSharedFlow(extraBufferCapacity = 16)

    sealed class Output {
        data class CustomerUpdate(val customer: Lce<Customer>) : Output()
    }

    interface ParentListener {
        fun onEditYourInfoOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: EditYourInfoArgs,
        val parentListener: ParentListener,
        val inputs: Inputs,
        val customersApi: CustomersV3Api,
        val customers: CurrentCustomerV3Repository,
        val alerts: AlertShower.Inputs,
        @FlowNavigation val router: Router,
    )

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.HandleOtpFlowOutput(it) } })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onEditYourInfoOutput(output) })

        /** Tells the customer their details were changed. */
        data class ChangedDataNotificationEffect(val contactInformation: ContactInformation.State) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.alerts.showAlert(Text.ResText(R.string.your_info_updated), AlertType.Success)
        })

        /** Saves the name (with the e-mail, already confirmed) and keeps the customer answered. */
        data class UpdateName(val customer: Customer, val contactInformation: ContactInformation.State) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val request = UpdateCustomerRequest(contactInformation.firstName.orEmpty(), contactInformation.lastName.orEmpty(), contactInformation.email)
            Msg.UpdateNameResult(
                when (val result = deps.customersApi.updateCustomer(customer.id, request)) {
                    is Try.Success -> Try.Success(result.value.toCustomer().also(deps.customers::saveCustomer))
                    is Try.Failure -> result
                }
            )
        })

        /** The OTP flow over the sheet, one code for each change. */
        data class OpenOtpFlow(val changes: List<OtpFlow.ChangeToConfirm>) : Effekt<Deps, Msg> by NavigationEffects.NavigateTo<Deps>(
            OtpFlow.flowScreen(OtpFlow.Args(changes)), handleEvent = { it.router },
        )
    }

    /** The phone and e-mail changed from [initial] to [current], each to be confirmed by a code. */
    private fun changesOf(initial: ContactInformation.State, current: ContactInformation.State): List<OtpFlow.ChangeToConfirm> = listOfNotNull(
        current.phone?.takeIf { it != initial.phone }?.let { OtpFlow.ChangeToConfirm.Phone(it) },
        current.email?.takeIf { it != initial.email }?.let { OtpFlow.ChangeToConfirm.Email(it) },
    )

    /** The next step of saving: the codes for a changed phone or e-mail first, then a changed name; with nothing left, done. */
    fun startProcessing(state: State): Upd<State, Effekt<Deps, Msg>> {
        val changes = changesOf(state.initialContactInformation, state.contactInformation)
        return when {
            changes.isNotEmpty() -> Upd(state.copy(processingState = State.ProcessingState.PhoneOrEmailProcessing), setOf(Effects.OpenOtpFlow(changes)))
            state.contactInformation.name != state.initialContactInformation.name ->
                Upd(state.copy(processingState = State.ProcessingState.NameProcessing), setOf(Effects.UpdateName(state.initialCustomer, state.contactInformation)))
            else -> Upd(state.copy(processingState = State.ProcessingState.Completed), setOf(Effects.ChangedDataNotificationEffect(state.contactInformation)))
        }
    }

    /** [info] with the confirmed [changes] in it. */
    fun applyChanges(info: ContactInformation.State, changes: List<OtpFlow.ChangeToConfirm>): ContactInformation.State =
        changes.fold(info) { acc, change ->
            when (change) {
                is OtpFlow.ChangeToConfirm.Phone -> acc.copy(phone = change.phone, isPhoneIncorrect = false)
                is OtpFlow.ChangeToConfirm.Email -> acc.copy(email = change.email, isEmailIncorrect = false)
            }
        }
}
