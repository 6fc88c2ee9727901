/*
 * Runs the confirmation step as an update loop. `init` and `restore` both start two subscriptions:
 * one to the parent's inputs and one to the current customer. From then on, `update` turns every
 * `Msg` into a new `State` plus effects. A new customer id triggers a card load, and a card from
 * card entry becomes the new and selected card. A pay request reaches the parent through
 * `NotifyParent` only while `canPay` holds. Sheets open through the flow's router, and their
 * answers come back as `Msg`s from the view model.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm

import android.os.Parcelable
import com.github.terrakok.cicerone.Router
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.trymonad.Lce
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowEffects
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.booking.data.savedCard
import com.privovik.squire.screens.booking_flow_v3.booking.data.stripeCard
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntryFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfoFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.data.EditYourInfoArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.TaxesAndFees
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.TaxesAndFeesFragment
import com.privovik.squire.screens.otp.OtpFlow
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreenSpec

/**
 * The confirmation step: the cart's shop, services and total, the customer's contact information
 * (typed in while signed out; the signed-in customer's, edited in its sheet) and how they pay (a
 * saved card, or a card entered here), then "pay and book", which hands both to the flow.
 */
object BookingConfirmFlow {

    /**
     * `State` is `Parcelable` so the view model can hand it to `restore` after process death;
     * effects are not kept, which is why `restore` starts the subscriptions again.
     */
    @Parcelize
    data class State(
        val bookingInfo: BookingInfo? = null,
        /** The signed-in customer; null while signed out. */
        val customer: Customer? = null,
        val contactInformation: ContactInformation.State = ContactInformation.State(),
        val cards: List<PaymentCard>? = null,
        val isLoadingCards: Boolean = false,
        /** A card entered on this confirmation. */
        val newCard: PaymentMethod? = null,
        val selectedPaymentMethod: PaymentMethod? = null,
        val isAddingCard: Boolean = false,
    ) : Parcelable {
        /**
         * Takes the first non-null in this order: the customer's pick, the booking's own method,
         * the card entered here, the default saved card, then the first saved card. For example,
         * with nothing picked, no booking method, no new card and cards [A, B] where B is the
         * default, the result is B. With neither marked default it is A. With no cards it is null,
         * so `canPay` is false.
         */
        val paymentMethod: PaymentMethod?
            get() = selectedPaymentMethod ?: bookingInfo?.paymentMethod ?: newCard
                ?: (cards?.firstOrNull { it.isDefault } ?: cards?.firstOrNull())?.let { PaymentMethod.PaymentCard(it) }

        /** A cart, a way to pay and, signed out, complete contact information. */
        val canPay: Boolean
            get() = bookingInfo?.cartInfo != null && paymentMethod != null && !isAddingCard && (customer != null || contactInformation.isComplete)
    }

    /**
     * `InputReceived`, `CustomerChanged` and `CardsLoaded` come from effects. The `On...` clicks
     * come from the fragment. The `...Output` messages come from the view model's listener
     * methods.
     */
    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data class CustomerChanged(val customer: Customer?) : Msg()
        data class CardsLoaded(val cards: Lce<List<PaymentCard>>) : Msg()
        data object OnViewCreated : Msg()
        data object OnPayClicked : Msg()
        data object OnAddPromoClicked : Msg()
        data object OnTaxesAndFeesClicked : Msg()
        data object OnEditInfoClicked : Msg()
        data class OnContactInformationChanged(val msg: ContactInformation.Msg) : Msg()
        /** A payment row: its card, or null for "add a new card". */
        data class OnPaymentMethodClicked(val paymentMethod: PaymentMethod?) : Msg()
        data class OnEditCardClicked(val paymentMethod: PaymentMethod) : Msg()
        data class CardEntryOutput(val output: CardEntry.Output) : Msg()
        data class EditYourInfoOutput(val output: EditYourInfo.Output) : Msg()
        data class OtpFlowOutput(val output: OtpFlow.Output) : Msg()
    }

    /**
     * Sent by the parent flow into `Inputs` and read only through `SubscribeToInputs`.
     */
    sealed class Input {
        data class BookingInfoUpdated(val bookingInfo: BookingInfo) : Input()

        /** The cart's pay and book. */
        data object PayRequested : Input()
    }

    /**
     * With `replay = 1`, a subscriber that starts late (for example after `restore`) still
     * receives the last input, such as the latest `BookingInfoUpdated`. The 16 extra slots buffer
     * emissions while the collector is busy.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(replay = 1, extraBufferCapacity = 16)

    sealed class Output {
        /** Pay with [paymentMethod]; [contactInformation] is the signed-out customer's. */
        data class Confirmed(val paymentMethod: PaymentMethod?, val contactInformation: ContactInformation.State? = null) : Output()
        data object AddPromoClicked : Output()
    }

    /**
     * Called only by the `NotifyParent` effect.
     */
    interface ParentListener {
        fun onBookingConfirmFlowOutput(output: Output)
    }

    /**
     * The router carries the `FlowNavigation` qualifier, so the Deps factory fetches it by that
     * name instead of by type alone.
     */
    class Deps @Inject constructor(
        val inputs: Inputs,
        val parentListener: ParentListener,
        val customersRepository: CustomersRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val toolbarInputs: BookingFlow.ToolbarInputs,
        val editYourInfoInputs: EditYourInfo.Inputs,
        val alerts: AlertShower.Inputs,
        @FlowNavigation val router: Router,
    )

    object Effects {
        /**
         * Wrapping each input as a `Msg` runs it through the same `update` as clicks, so the state
         * has one writer.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        /** The signed-in customer, again on each change (the sheet's edits, a code confirmed). */
        object SubscribeToCustomer : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.currentCustomerRepository.customer.map { Msg.CustomerChanged(it) } })

        /** The customer's saved cards. */
        data class LoadCards(val customerId: String) : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.customersRepository.loadCards(customerId).map { Msg.CardsLoaded(it) }
        })

        /**
         * Hands the output to the parent without changing state; `update` decides when to send it.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingConfirmFlowOutput(output) })

        /** The OTP flow's answer goes to the sheet it confirms changes for. */
        data class ForwardOtpFlowOutput(val output: OtpFlow.Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.editYourInfoInputs.emit(output) })

        /**
         * Issued on every `OnViewCreated`, so a recreated view gets the title again.
         */
        fun title() = BookingFlowEffects.SendToolbarInput<Deps, Msg>(
            BookingFlow.ToolbarInput.UpdateTitle(Text.ResText(R.string.booking_confirm_title), BookingFlow.TitleColorMode.Dark, false)
        ) { it.toolbarInputs }

        fun openCardEntry(args: CardEntryArgs) = sheet("CardEntry") { CardEntryFragment().also { it.cardEntryArgs = args } }

        /**
         * The customer reaches the sheet as `EditYourInfoArgs` under the bundle key
         * "editYourInfoArgs".
         */
        fun openEditYourInfo(customer: Customer) = sheet("EditYourInfo") {
            EditYourInfoFragment().also { it.arguments = androidx.core.os.bundleOf("editYourInfoArgs" to EditYourInfoArgs(customer)) }
        }

        fun openTaxesAndFees(cartId: String) = sheet("TaxesAndFees") { TaxesAndFeesFragment().also { it.args = TaxesAndFees.Args(cartId) } }

        /**
         * Builds a `NavigateTo` on the flow's router; the fragment lambda runs only when the
         * screen is created, and the name identifies the screen.
         */
        private fun sheet(name: String, fragment: () -> androidx.fragment.app.Fragment) =
            com.privovik.common.presentation.effects.NavigationEffects.NavigateTo<Deps>(FragmentScreenSpec(name, fragment)) { it.router }
    }

    /**
     * Starts from an empty `State`; cards load only once `SubscribeToCustomer` reports a signed-in
     * customer.
     */
    fun init(): Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.SubscribeToInputs, Effects.SubscribeToCustomer))

    /**
     * Keeps the saved state but restarts both subscriptions. A customer who comes back with the id
     * already in the state does not reload cards.
     */
    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state, setOf(Effects.SubscribeToInputs, Effects.SubscribeToCustomer))

    /** Card entry for a new card, or to change [card] (a card entered here). */
    private fun State.cardEntryArgs(card: PaymentMethod.StripeCard? = null) = CardEntryArgs.BookingFlow(
        userId = customer?.id,
        card = card,
        existingPaymentCardResource = card?.token,
        isPayInPerson = bookingInfo?.orderSelection?.shop?.allowBookAndReserve == true,
    )

    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.BookingInfoUpdated -> Upd(state.copy(bookingInfo = input.bookingInfo))
            // Re-enters `update` as `OnPayClicked`, so a pay request from the cart passes the same
            // `canPay` check as the button.
            Input.PayRequested -> update(Msg.OnPayClicked, state)
        }
        // Signed in, the contact information is the customer's and their cards load.
        is Msg.CustomerChanged -> when (val customer = msg.customer) {
            // Signing out clears the cards and drops a selected saved account card, but keeps a
            // selected entered card. For a customer, cards load only when the id differs from the
            // current one, and `isLoadingCards` turns on for that load. A re-emitted customer with
            // the same id (after an edit, say) keeps the cards and any load in progress.
            null -> Upd(state.copy(customer = null, cards = null, isLoadingCards = false, selectedPaymentMethod = state.selectedPaymentMethod?.takeIf { it.savedCard() == null }))
            else -> Upd(
                state.copy(customer = customer, contactInformation = ContactInformation.fromCustomer(customer), isLoadingCards = state.customer?.id != customer.id || state.isLoadingCards),
                if (state.customer?.id != customer.id) setOf(Effects.LoadCards(customer.id)) else emptySet(),
            )
        }
        is Msg.CardsLoaded -> Upd(state.copy(cards = msg.cards.content ?: state.cards, isLoadingCards = msg.cards.isLoading))
        // The title goes out on each view creation rather than once in `init`, because the toolbar
        // belongs to the view.
        Msg.OnViewCreated -> Upd(state, setOf(Effects.title()))
        // When `canPay` fails, the state stays as it is and no effect runs. Contact information
        // goes out only while signed out; signed in it is null, because the parent has the
        // customer.
        Msg.OnPayClicked -> if (!state.canPay) Upd(state) else Upd(
            state,
            setOf(Effects.NotifyParent(Output.Confirmed(state.paymentMethod, state.contactInformation.takeIf { state.customer == null }))),
        )
        // Promo entry belongs to the parent, so the click is only forwarded.
        Msg.OnAddPromoClicked -> Upd(state, setOf(Effects.NotifyParent(Output.AddPromoClicked)))
        // With no cart, `setOfNotNull` gives an empty set and nothing opens.
        Msg.OnTaxesAndFeesClicked -> Upd(state, setOfNotNull(state.bookingInfo?.cartInfo?.let { Effects.openTaxesAndFees(it.cartId) }))
        // Only a signed-in customer has a sheet to edit; signed out, the click does nothing.
        Msg.OnEditInfoClicked -> Upd(state, setOfNotNull(state.customer?.let { Effects.openEditYourInfo(it) }))
        is Msg.OnContactInformationChanged -> Upd(state.copy(contactInformation = with(ContactInformation) { state.contactInformation.reduce(msg.msg) }))
        is Msg.OnPaymentMethodClicked -> when (val method = msg.paymentMethod) {
            // Opens card entry with no card, so `existingPaymentCardResource` is null and
            // `CardEntry` treats it as a new card. Pay-in-person follows the shop's
            // `allowBookAndReserve`.
            null -> Upd(state, setOf(Effects.openCardEntry(state.cardEntryArgs())))
            else -> Upd(state.copy(selectedPaymentMethod = method))
        }
        is Msg.OnEditCardClicked -> Upd(state, setOf(Effects.openCardEntry(state.cardEntryArgs(msg.paymentMethod.stripeCard()))))
        is Msg.CardEntryOutput -> when (val output = msg.output) {
            is CardEntry.Output.PaymentMethodCreation -> {
                // Card entry reports each attempt: loading first, then either a method or an
                // error.
                val result = output.resultResources
                val method = result.content
                when {
                    // Loading is checked first, so a loading result only marks the card as being
                    // added. While it does, `canPay` is false and the payment rows are disabled.
                    result.isLoading -> Upd(state.copy(isAddingCard = true))
                    // A created method becomes both the entered card and the selection, replacing
                    // any earlier pick.
                    method != null -> Upd(
                        state.copy(newCard = method, selectedPaymentMethod = method, isAddingCard = false),
                        // A card saved to the account shows among its cards.
                        setOfNotNull(state.customer?.takeIf { method.savedCard() != null }?.let { Effects.LoadCards(it.id) }),
                    )
                    else -> Upd(state.copy(isAddingCard = false), setOfNotNull(result.error?.let { AlertEffects.ShowError<Msg, Deps>(it) { deps -> deps.alerts } }))
                }
            }
        }
        // The saved customer shows at once (the repository tells it too).
        is Msg.EditYourInfoOutput -> when (val output = msg.output) {
            is EditYourInfo.Output.CustomerUpdate -> output.customer.content?.let { update(Msg.CustomerChanged(it), state) } ?: Upd(state)
        }
        is Msg.OtpFlowOutput -> Upd(state, setOf(Effects.ForwardOtpFlowOutput(msg.output)))
    }
}
