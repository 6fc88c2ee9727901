package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import android.os.Parcelable
import com.github.terrakok.cicerone.Router
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.data.payment.cards.StripeCardInfo
import com.privovik.common.data.payment.payfac.PayfacApi
import com.privovik.common.data.payment.payfac.TokenRequest
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import com.privovik.squire.data.features.customers.api.CreatePaymentCardRequest
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.utils.mvu.FlowNavigation
import com.stripe.android.model.CardParams
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/**
 * A card typed into Stripe's card widget: saved to the customer's account when there is one
 * ([State.cardName]), else only tokenized by the card vault; the parent hears each attempt.
 */
object CardEntry {

    /** Where saving shows: on the sheet's button, or in the parent with the sheet hidden. */
    enum class Loading { IN_MODAL, IN_PARENT }

    @Parcelize
    data class State(
        val args: CardEntryArgs,
        val loading: Loading,
        val card: PaymentMethod.StripeCard?,
        val cardInfoEvent: Event<StripeCardInfo>?,
        val cardParams: CardParams? = null,
        val cardValid: Boolean = false,
        val cardError: Text? = null,
        val makeCardDefault: Boolean = true,
        val isLoading: Boolean = false,
        val isSaved: Boolean = false,
        val event: Event<ParcelableUnit>? = null,
    ) : Parcelable {
        /** The account the card is saved to; signed out (null) the card is only tokenized. */
        val cardName: String? get() = args.userId

        val isPayInPerson: Boolean get() = (args as? CardEntryArgs.BookingFlow)?.isPayInPerson == true

        /** Not a change of a card the customer already gave. */
        val isNewCard: Boolean get() = args.existingPaymentCardResource.isNullOrEmpty()
    }

    sealed class Msg {
        data object OnConfirmClicked : Msg()
        data object OnCloseClicked : Msg()
        data object OnMakeCardDefaultToggled : Msg()
        data class OnCardEntered(val cardParams: CardParams?) : Msg()
        data class CreateCardResult(val result: Try<PaymentCard>) : Msg()
        data class StripeCardTokenResult(val result: Try<String>) : Msg()
    }

    sealed class Output {
        /** An attempt to make the payment method of the card [cardInfo]: loading, the method, or why it failed. */
        data class PaymentMethodCreation(
            val resultResources: Lce<PaymentMethod>,
            val cardInfo: StripeCardInfo,
            val isNewCard: Boolean,
            val existingCard: PaymentMethod.StripeCard?,
        ) : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: CardEntryArgs,
        val parentListener: ParentListener,
        val payfacApi: PayfacApi,
        val customersApi: CustomersV3Api,
        @FlowNavigation val router: Router,
    )

    sealed class Effects(effect: Effekt<Deps, Msg>) : Effekt<Deps, Msg> by effect {
        /** Tokenizes the card and saves it to [customerId]'s cards. */
        data class CreatePaymentCard(val customerId: String, val cardParams: CardParams, val makeDefault: Boolean) : Effects(Effekt.ofMsg { deps ->
            Msg.CreateCardResult(
                when (val token = tokenize(deps.payfacApi, cardParams)) {
                    is Try.Success -> when (val card = deps.customersApi.createPaymentCard(customerId, CreatePaymentCardRequest(token.value, makeDefault))) {
                        is Try.Success -> Try.Success(card.value.toPaymentCard())
                        is Try.Failure -> card
                    }
                    is Try.Failure -> token
                }
            )
        })

        data class CreateCardToken(val cardParams: CardParams) : Effects(Effekt.ofMsg { deps ->
            Msg.StripeCardTokenResult(tokenize(deps.payfacApi, cardParams))
        })

        data class NotifyParent(val output: Output) : Effects(Effekt.ofUnit { deps -> deps.parentListener.onOutput(output) })
    }

    /** The card vault's token for the card (it refuses a number failing its check or a past expiry). */
    private suspend fun tokenize(api: PayfacApi, params: CardParams): Try<String> {
        val card = params.typeDataParams
        val request = TokenRequest(
            "card",
            TokenRequest.CardData(card["number"] as String, card["exp_year"].toString(), card["exp_month"].toString(), card["cvc"] as String? ?: "", null),
        )
        return when (val result = api.createToken(request)) {
            is Try.Success -> Try.Success(result.value.token)
            is Try.Failure -> result
        }
    }

    /** The card as the booking pays with it: kept on file when the booking is paid in person. */
    fun asPaymentMethod(paymentMethod: PaymentMethod, isPayInPerson: Boolean): PaymentMethod = when {
        !isPayInPerson -> paymentMethod
        paymentMethod is PaymentMethod.PaymentCard -> PaymentMethod.PayInPerson(PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile(paymentMethod))
        paymentMethod is PaymentMethod.StripeCard -> PaymentMethod.PayInPerson(PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile(paymentMethod))
        else -> paymentMethod
    }
}
