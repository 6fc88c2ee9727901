/*
 * Coordinates the cards flow: it starts by making the payment cards screen the router's new root,
 * and after that it only turns child outputs into effects. The two onOutput overrides wrap each
 * child output in a ChildOutput message and dispatch it to update. A card entry result either
 * shows its error as an alert or tells the cards list that a new card exists. An add-card request
 * from the list opens the confirm screen. Every branch, and restore, passes the state through
 * unchanged, and restore emits no effects.
 */
package com.privovik.squire.screens.home.cards.flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.screens.home.cards.list.CardsList
import javax.inject.Inject

class CardsFlowViewModel @Inject constructor(
    deps: CardsFlow.Deps,
    savedStateHandle: SavedStateHandle
) : EffektViewModel<CardsFlow.State, CardsFlow.Msg, CardsFlow.Deps>(
    initialUpd = withEffects(
        CardsFlow.State,
        setOf(NavigationEffects.NewRoot<CardsFlow.Deps>(Screens.Account.paymentCards()) { it.router })
    ),
    restore = { state ->
        withEffects(state, emptySet())
    },
    update = { msg, state ->
        when (msg) {
            is CardsFlow.Msg.ChildOutput -> {
                // This inner when narrows msg to one of the two ChildOutput subtypes, so each
                // branch reads its own typed output.
                when (msg) {
                    is CardsFlow.Msg.ChildOutput.CardEntryOutput -> {
                        when (msg.output) {
                            is CardEntry.Output.PaymentMethodCreation -> {
                                // The error is checked before the content, so a result that
                                // carries both is shown as an error and the list is not told to
                                // reload.
                                val result = msg.output.resultResources
                                val error = result.error

                                // If neither error nor content is set, the update keeps the state
                                // and emits no effects.
                                when {
                                    error != null -> withEffect(
                                        state = state,
                                        effect = AlertEffects.ShowError<CardsFlow.Msg, CardsFlow.Deps>(
                                            cause = error,
                                            deps = { it.alerts }
                                        )
                                    )

                                    // Success goes to the cards list as NewCardCreated, which the
                                    // list answers with a LoadCards effect that refreshes its
                                    // cards.
                                    result.content != null -> withEffect(
                                        state = state,
                                        effect = CardsFlow.Effects.SendCardsListInput(
                                            input = CardsList.Input.NewCardCreated
                                        )
                                    )

                                    else -> Upd(state, emptySet())
                                }
                            }
                        }
                    }

                    is CardsFlow.Msg.ChildOutput.CardsListOutput -> {
                        // The output is bound so this branch can read the customerId that the list
                        // put into AddNewCard.
                        when (val output = msg.output) {
                            is CardsList.Output.AddNewCard -> {
                                // Adding a card opens the confirm screen in stand-alone mode for
                                // the customer the list reported, over the list.
                                withEffect(
                                    state = state,
                                    effect = NavigationEffects.NavigateTo<CardsFlow.Deps>(
                                        screen = Screens.BookingV3.Confirm.buildSpec(
                                            args = CardEntryArgs.StandAlone(output.customerId)
                                        ),
                                        isPresentingAsRoot = false,
                                        handleEvent = { it.router }
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    },
    deps = deps,
    savedStateHandle = savedStateHandle
), CardsList.ParentListener, CardEntry.ParentListener {
    // Both listener interfaces declare onOutput, and the overloads differ only by parameter type;
    // each one tags the output so update can tell which child sent it.
    override fun onOutput(output: CardsList.Output) {
        dispatch(CardsFlow.Msg.ChildOutput.CardsListOutput(output))
    }

    override fun onOutput(output: CardEntry.Output) {
        dispatch(CardsFlow.Msg.ChildOutput.CardEntryOutput(output))
    }
}
