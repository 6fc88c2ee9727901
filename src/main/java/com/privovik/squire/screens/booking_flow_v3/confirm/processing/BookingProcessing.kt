/*
 * Runs one cart checkout at a time. A Checkout input pushed into Inputs becomes a checkout call,
 * and its result becomes a Booked or Failed output for the parent listener. State records whether
 * a checkout is running, the payment method it used and the last error. init subscribes to Inputs,
 * and because the flow replays its latest input, a Checkout pushed before that subscription still
 * arrives.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.cart.api.CheckoutRequest
import com.privovik.squire.data.features.cart.toBookingOrder
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.booking.data.savedCard
import com.privovik.squire.screens.booking_flow_v3.booking.data.stripeCard
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/** The checkout step: pays for the flow's cart and tells the flow the booked order, or why it failed. */
object BookingProcessing {

    /**
     * paymentMethod is kept from the start of a checkout so the Booked output can carry it.
     */
    @Parcelize
    data class State(val isProcessing: Boolean = false, val paymentMethod: PaymentMethod? = null, val error: Text? = null) : Parcelable

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data class CheckoutFinished(val result: Try<BookingOrder>) : Msg()
        data object OnBackClicked : Msg()
    }

    sealed class Input {
        /** [contactInformation]: the signed-out customer's, who books as a guest. */
        data class Checkout(val cartId: String, val paymentMethod: PaymentMethod?, val contactInformation: ContactInformation.State? = null) : Input()
    }

    /**
     * replay = 1 hands the latest input to a subscriber that arrives later. The extra buffer lets
     * emitters carry on without suspending while up to 16 inputs wait.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(replay = 1, extraBufferCapacity = 16)

    sealed class Output {
        data class Booked(val order: BookingOrder, val paymentMethod: PaymentMethod?) : Output()
        data class Failed(val error: Text) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBookingProcessingOutput(output: Output)
    }

    class Deps @Inject constructor(
        val inputs: Inputs,
        val parentListener: ParentListener,
        val cartApi: CartApi,
        val customerRepository: CustomerRepository,
    )

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        /**
         * Sends the saved card's id or the new card's token, whichever the payment method has;
         * with no method, both are null. A missing guest detail is sent as an empty string.
         */
        data class Checkout(val input: Input.Checkout) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val request = CheckoutRequest(
                input.paymentMethod?.savedCard()?.id,
                input.paymentMethod?.stripeCard()?.token,
                input.contactInformation?.run { CheckoutRequest.Customer(firstName.orEmpty(), lastName.orEmpty(), phone.orEmpty(), email.orEmpty()) },
            )
            // The guest's customer is saved only when payingCustomer is present and no customer is
            // already stored.
            Msg.CheckoutFinished(
                when (val result = deps.cartApi.checkout(input.cartId, request)) {
                    // A guest's checkout makes the customer: the app keeps them while signed out, for the KYC sign-in
                    is Try.Success -> Try.Success(result.value.toBookingOrder().also { order ->
                        if (deps.customerRepository.currentCustomer() == null) order.payingCustomer?.let(deps.customerRepository::saveCustomer)
                    })
                    is Try.Failure -> result
                }
            )
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingProcessingOutput(output) })
    }

    /**
     * Starts idle and subscribes to Inputs; nothing runs until a Checkout input comes in.
     */
    fun init(): Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.SubscribeToInputs))

    /**
     * A Checkout that arrives while one is running is dropped, so repeated taps make only one
     * call. A new checkout starts from a fresh state, which clears any earlier error. When the
     * result comes back, success reports Booked with the stored method, and failure stores the
     * error text and reports Failed; both end the run.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.Checkout -> if (state.isProcessing) Upd(state) else Upd(State(isProcessing = true, paymentMethod = input.paymentMethod), setOf(Effects.Checkout(input)))
        }
        is Msg.CheckoutFinished -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(isProcessing = false), setOf(Effects.NotifyParent(Output.Booked(result.value, state.paymentMethod))))
            is Try.Failure -> result.error.toText().let { Upd(state.copy(isProcessing = false, error = it), setOf(Effects.NotifyParent(Output.Failed(it)))) }
        }
        // Back is taken only once no checkout runs (the fragment drops the tap before)
        Msg.OnBackClicked -> if (state.isProcessing) Upd(state) else Upd(state, setOf(Effects.NotifyParent(Output.Back)))
    }
}
