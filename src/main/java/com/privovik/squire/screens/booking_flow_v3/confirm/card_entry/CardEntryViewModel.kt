/*
 * Runs a card entry screen as a message-driven reducer: each message and the current state yield a
 * new state plus a set of effects. OnCardEntered stores the entered card params. Confirming emits
 * either a CreatePaymentCard or a CreateCardToken effect, together with a loading notification to
 * the parent. The matching result message (CreateCardResult or StripeCardTokenResult) then clears
 * loading and reports content or an error to the parent. Confirm and both result handlers force
 * cardParams non-null, so a valid OnCardEntered must come first.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.data.payment.cards.stripeCardInfoOf
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWithEffect
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import javax.inject.Inject
import logging.ErrorReporter

/**
 * The update lambda reads a handful of state fields up front and builds every Upd from them, so
 * each branch sees the state as it was before the message.
 */
class CardEntryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: CardEntry.Deps
) : EffektViewModel<CardEntry.State, CardEntry.Msg, CardEntry.Deps>(
    initialUpd = updOf(initialState(deps.args), emptySet()),
    restore = { state -> updOf(state, emptySet()) },
    update = { msg, state ->
        val createPaymentCard = state.makeCardDefault
        val paymentCardName = state.cardName
        val isPayInPerson = state.isPayInPerson
        val existingCard = state.card
        val isNewCard = state.isNewCard
        val cardParams = state.cardParams
        when (msg) {
            is CardEntry.Msg.OnConfirmClicked -> {
                // The loading notification is built before the branch so both paths can send it.
                val lce = Lce.loading<PaymentMethod>()
                // Throws if confirm arrives while cardParams is null, as it is after an invalid
                // entry.
                val stripeCardSimple = stripeCardInfoOf(cardParams!!)
                val paymentMethodCreation = CardEntry.Output.PaymentMethodCreation(lce, stripeCardSimple, isNewCard, existingCard)
                val notifyParent = CardEntry.Effects.NotifyParent(paymentMethodCreation)
                // The card was already tokenized in an earlier attempt: hand it to the parent again instead of creating a new one
                if (state.isSaved && isPayInPerson && isNewCard && state.args.userId == null && existingCard?.cardInfo == stripeCardInfoOf(cardParams))  {
                    ErrorReporter.log("ReserveWithCard signed out retry scenario detected, reusing existing StripeCard...")
                    // No state change happens on this path, so isLoading stays false and no create
                    // effect is issued.
                    val stripeCard = PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile(existingCard!!)
                    val success = Lce.content(PaymentMethod.PayInPerson(stripeCard))
                    // This second notification carries content and always marks the card as new.
                    // setOf keeps insertion order, so iterating the set yields the loading notice
                    // before this one.
                    val paymentMethodCreation2 = CardEntry.Output.PaymentMethodCreation(success, existingCard.cardInfo, true, existingCard)
                    val notifyParent2 = CardEntry.Effects.NotifyParent(paymentMethodCreation2)
                    Upd(state, setOf(notifyParent, notifyParent2))
                }
                else {
                    val res = mutableSetOf<CardEntry.Effects>()
                    // A non-empty name selects the payment card path, and makeCardDefault rides
                    // along. A null or empty name falls back to tokenizing only.
                    if (!paymentCardName.isNullOrEmpty()) {
                        val createPaymentCardEffect = CardEntry.Effects.CreatePaymentCard(paymentCardName, cardParams, createPaymentCard)
                        res += createPaymentCardEffect
                    }
                    else {
                        val createCardTokenEffect = CardEntry.Effects.CreateCardToken(cardParams)
                        res += createCardTokenEffect
                    }
                    res += notifyParent
                    // Loading is set only here. Both result handlers below clear it, whether they
                    // succeed or fail.
                    val nextState = state.copy(
                        isLoading = true
                    )
                    Upd(nextState, res)
                }
            }

            is CardEntry.Msg.OnCardEntered -> {
                // Validity and the error text come from the same null check. A valid entry
                // therefore also clears any earlier error.
                val cardValid = msg.cardParams != null
                val cardError = if (msg.cardParams == null) Text.ResText(R.string.error_cc_form_invalid_cc) else null
                val nextState = state.copy(
                    cardParams = msg.cardParams,
                    cardValid = cardValid,
                    cardError = cardError
                )
                Upd(nextState, emptySet())
            }

            is CardEntry.Msg.CreateCardResult -> {
                // Only the named path issues CreatePaymentCard, so a result with no name is
                // reported and the screen exits through the router.
                if (paymentCardName.isNullOrEmpty()) {
                    val failReq = AssertionException("Failed requirement")
                    ErrorReporter.report(failReq)
                    val exitNavigation = NavigationEffects.Exit<CardEntry.Deps> { it.router }
                    updWithEffect(state, exitNavigation)
                }
                else {
                    when (val result = msg.result) {
                        is Try.Success -> {
                            // Success marks the card saved and stores a new Event instance. The
                            // failure branch does neither.
                            val nextState = state.copy(
                                isLoading = false,
                                isSaved = true,
                                event = Event(ParcelableUnit)
                            )
                            val res = mutableSetOf<CardEntry.Effects>()

                            val paymentMethod = PaymentMethod.PaymentCard(result.value)
                            // isPayInPerson is handed to CardEntry.asPaymentMethod along with the
                            // created card, so the parent gets the method in the shape that flow
                            // needs.
                            val paymentMethodToUse = CardEntry.asPaymentMethod(paymentMethod, isPayInPerson)
                            val lce = Lce.content(paymentMethodToUse)
                            // Card info sent to the parent comes from the entered params, not from
                            // the created card.
                            val stripeCardSimple = stripeCardInfoOf(cardParams!!)
                            val paymentMethodCreation = CardEntry.Output.PaymentMethodCreation(lce, stripeCardSimple, isNewCard, existingCard)
                            val notifyParent = CardEntry.Effects.NotifyParent(paymentMethodCreation)
                            res += notifyParent
                            Upd(nextState, res)
                        }

                        is Try.Failure -> {
                            val throwable = result.error
                            // On failure, isSaved and event keep their previous values. Only
                            // loading is cleared, so the user can confirm again.
                            val nextState = state.copy(
                                isLoading = false
                            )
                            val res = mutableSetOf<CardEntry.Effects>()
                            // The parent receives an error Lce that holds the thrown error, along
                            // with the same card info and flags as on success.
                            val lce = Lce.error<PaymentMethod>(throwable)
                            val stripeCardSimple = stripeCardInfoOf(cardParams!!)
                            val paymentMethodCreation = CardEntry.Output.PaymentMethodCreation(lce, stripeCardSimple, isNewCard, existingCard)
                            val notifyParent = CardEntry.Effects.NotifyParent(paymentMethodCreation)
                            res += notifyParent
                            Upd(nextState, res)
                        }
                    }
                }
            }

            is CardEntry.Msg.StripeCardTokenResult -> {
                when (val result = msg.result) {
                    is Try.Success -> {
                        val tokenId = result.value
                        val stripeCardSimple = stripeCardInfoOf(cardParams!!)
                        val stripeCard = PaymentMethod.StripeCard(tokenId, stripeCardSimple)
                        // Example: pay in person, new card, no name gives true. If no card is
                        // stored yet, the token card becomes state.card and event is left
                        // unchanged. With pay in person false, the value is false, card stays
                        // existingCard and a new Event is stored. An empty, non-null name also
                        // gives false here.
                        val createCardAfterValid = isPayInPerson && isNewCard && paymentCardName == null
                        // An already stored card is never replaced here, even when a new token was
                        // created.
                        val newCard = if (createCardAfterValid && existingCard == null) stripeCard else existingCard
                        val newCardChangeEvent = if (createCardAfterValid.not()) Event(ParcelableUnit) else state.event
                        val nextState = state.copy(
                            card = newCard,
                            isLoading = false,
                            isSaved = true,
                            event = newCardChangeEvent
                        )
                        val res = mutableSetOf<CardEntry.Effects>()
                        val paymentMethod = CardEntry.asPaymentMethod(stripeCard, isPayInPerson)
                        val lce = Lce.content(paymentMethod)
                        // stripeCard.cardInfo was built from cardParams just above, so it matches
                        // what the other branches send.
                        val paymentMethodCreation = CardEntry.Output.PaymentMethodCreation(lce, stripeCard.cardInfo, isNewCard, existingCard)
                        val notifyParent = CardEntry.Effects.NotifyParent(paymentMethodCreation)
                        res += notifyParent
                        Upd(nextState, res)
                    }

                    is Try.Failure -> {
                        // Token failure mirrors the payment card failure: loading cleared, error
                        // Lce to the parent, other state untouched.
                        val throwable = result.error
                        val nextState = state.copy(
                            isLoading = false
                        )
                        val res = mutableSetOf<CardEntry.Effects>()
                        val paymentPaymentMethodError = Lce.error<PaymentMethod>(throwable)
                        val stripeCardSimple = stripeCardInfoOf(cardParams!!)
                        val paymentMethodCreation = CardEntry.Output.PaymentMethodCreation(paymentPaymentMethodError, stripeCardSimple, isNewCard, existingCard)
                        val notifyParent = CardEntry.Effects.NotifyParent(paymentMethodCreation)
                        res += notifyParent
                        Upd(nextState, res)
                    }
                }
            }

            // The close button closes the sheet as a saved card does.
            is CardEntry.Msg.OnCloseClicked -> Upd(state.copy(event = Event(ParcelableUnit)), emptySet())

            is CardEntry.Msg.OnMakeCardDefaultToggled -> {
                // Flips the flag relative to its current value. The flag is only used when confirm
                // issues CreatePaymentCard.
                val nextState = state.copy(
                    makeCardDefault = !createPaymentCard
                )
                Upd(nextState, emptySet())
            }
        }
    },
    deps = deps,
    savedStateHandle = savedStateHandle
) {

    // Lives in the companion because initialState is called in the superclass constructor
    // arguments, before any instance exists.
    companion object {

        /**
         * BookingFlow shows loading in the modal or the parent according to inModal, and seeds the
         * stored card and a cardInfoEvent from any card passed in. StandAlone always loads in the
         * modal with no card.
         */
        private fun initialState(args: CardEntryArgs): CardEntry.State = when (args) {
            is CardEntryArgs.BookingFlow ->
                CardEntry.State(
                    args = args, loading = when {
                        args.inModal -> CardEntry.Loading.IN_MODAL
                        else -> CardEntry.Loading.IN_PARENT
                    },
                    card = args.card,
                    cardInfoEvent = args.card?.cardInfo?.let { Event(it) }
                )
            is CardEntryArgs.StandAlone -> CardEntry.State(
                args = args,
                loading = CardEntry.Loading.IN_MODAL,
                card = null,
                cardInfoEvent = null
            )
        }
    }
}
