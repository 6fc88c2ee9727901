package com.privovik.squire.screens.booking_flow_v3.confirm

import android.os.Parcelable
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.trymonad.Lce
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The confirmation step: the cart's shop, services, time and total, the card to pay with (the
 * customer's default saved card), and "pay and book", which hands the payment method to the flow.
 */
object BookingConfirmFlow {

    @Parcelize
    data class State(
        val bookingInfo: BookingInfo? = null,
        val cards: List<PaymentCard>? = null,
        val isLoadingCards: Boolean = true,
    ) : Parcelable {
        val paymentMethod: PaymentMethod?
            get() = bookingInfo?.paymentMethod
                ?: (cards?.firstOrNull { it.isDefault } ?: cards?.firstOrNull())?.let { PaymentMethod.PaymentCard(it) }
    }

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data class CardsLoaded(val cards: Lce<List<PaymentCard>>) : Msg()
        data object OnPayClicked : Msg()
        data object OnAddPromoClicked : Msg()
    }

    sealed class Input {
        data class BookingInfoUpdated(val bookingInfo: BookingInfo) : Input()

        /** The cart's pay and book. */
        data object PayRequested : Input()
    }

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(replay = 1, extraBufferCapacity = 16)

    sealed class Output {
        data class Confirmed(val paymentMethod: PaymentMethod?) : Output()
        data object AddPromoClicked : Output()
    }

    interface ParentListener {
        fun onBookingConfirmFlowOutput(output: Output)
    }

    class Deps @Inject constructor(
        val inputs: Inputs,
        val parentListener: ParentListener,
        val customersRepository: CustomersRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
    )

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        /** The signed-in customer's saved cards (none while signed out). */
        object LoadCards : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.currentCustomerRepository.currentCustomer()?.let { customer ->
                deps.customersRepository.loadCards(customer.id).map { Msg.CardsLoaded(it) }
            } ?: emptyFlow()
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingConfirmFlowOutput(output) })
    }

    fun init(): Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.SubscribeToInputs, Effects.LoadCards))

    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state, setOf(Effects.SubscribeToInputs, Effects.LoadCards))

    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.BookingInfoUpdated -> Upd(state.copy(bookingInfo = input.bookingInfo))
            Input.PayRequested -> update(Msg.OnPayClicked, state)
        }
        is Msg.CardsLoaded -> Upd(state.copy(cards = msg.cards.content ?: state.cards, isLoadingCards = msg.cards.isLoading))
        Msg.OnPayClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Confirmed(state.paymentMethod))))
        Msg.OnAddPromoClicked -> Upd(state, setOf(Effects.NotifyParent(Output.AddPromoClicked)))
    }
}
