/*
 * Drives the saved-cards list for the current customer: it loads cards, sets a default card,
 * deletes cards and passes add-card requests up to its parent. Start-up reads the customer id
 * once; without one, it shows an error and exits, and otherwise it loads cards and subscribes to
 * parent inputs. The id is kept in state and reused by every later effect. isLoading is raised
 * before loads, set-default and delete, and failure branches lower it. Successful loads go to
 * LoadCardsResultUpdate and load errors go to LoadCardsErrorUpdate.
 */
package com.privovik.squire.screens.home.cards.list

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.fold
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.screens.home.cards.list.CardsList.Deps
import com.privovik.squire.screens.home.cards.list.CardsList.Effects
import com.privovik.squire.screens.home.cards.list.CardsList.Input
import com.privovik.squire.screens.home.cards.list.CardsList.Msg
import com.privovik.squire.screens.home.cards.list.CardsList.Output
import com.privovik.squire.screens.home.cards.list.CardsList.State
import javax.inject.Inject
import navigation.Router

class CardsListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) : EffektViewModel<State, Msg, Deps>(
    initialUpd = run {
        /**
         * Both a null customer and a customer with a null id lead to the error branch below.
         */
        val customerId = deps.currentCustomerRepository.currentCustomer()?.id

        when {
            customerId == null -> {
                // Loading is off here, and the error alert and the exit are emitted in one effect
                // set, so the screen reports the problem and leaves without loading anything.
                withEffects(
                    state = State(customerId = "", isLoading = false),
                    effects = setOf(
                        AlertEffects.ShowError<Msg, Deps>(
                            cause = IllegalStateException("Customer id is null"),
                            deps = InitDeps
                        ),
                        NavigationEffects.Exit<Deps>(
                            handleEvent = { InitRouter(it) as Router }
                        )
                    )
                )
            }

            else -> {
                // Loading starts on because LoadCards is already queued, and SubscribeToInputs
                // lets parent inputs such as NewCardCreated reach update.
                withEffects(
                    state = State(customerId = customerId, isLoading = true),
                    effects = setOf(
                        Effects.LoadCards(customerId),
                        Effects.SubscribeToInputs
                    )
                )
            }
        }
    },
    restore = { state ->
        when {
            // An empty list counts as not loaded, so a customer who truly has no cards is fetched
            // again on every restore; a non-empty list is kept and only the input subscription is
            // renewed.
            state.cards.isEmpty() -> {
                Upd(
                    state = state.copy(isLoading = true),
                    effects = setOf(
                        Effects.LoadCards(state.customerId),
                        Effects.SubscribeToInputs
                    )
                )
            }

            else -> {
                withEffect(state, Effects.SubscribeToInputs)
            }
        }
    },
    update = { msg, state ->
        val customerId = state.customerId

        when (msg) {
            is Msg.UserAction -> when (msg) {
                is Msg.AddNewCard -> {
                    // Adding a card is left to the parent: the list only reports the customer id
                    // and keeps its own state.
                    withEffect(
                        state = state,
                        effect = Effects.NotifyParent(
                            output = Output.AddNewCard(
                                customerId = customerId
                            )
                        )
                    )
                }

                is Msg.SelectDefaultCard -> when {
                    // A set-default tap that arrives while any request is pending is dropped, so
                    // this path never starts a second SetDefaultCard on top of a running one.
                    state.isLoading -> Upd(state, emptySet())
                    else -> withEffect(
                        state = state.copy(isLoading = true),
                        effect = Effects.SetDefaultCard(
                            customerId = customerId,
                            card = msg.card
                        )
                    )
                }

                is Msg.DeleteCard -> {
                    // Loading is raised here and lowered later, either by the reload's result or
                    // by the failure branch of DeleteCardResult.
                    withEffect(
                        state = state.copy(isLoading = true),
                        effect = Effects.DeleteCard(
                            customerId = customerId,
                            card = msg.card
                        )
                    )
                }

                is Msg.Close -> {
                    withEffect(
                        state = state,
                        effect = NavigationEffects.Exit { UserActionRouter(it) as Router }
                    )
                }
            }

            is Msg.InputReceived -> when (msg.input) {
                is Input.NewCardCreated -> {
                    // A card created by the parent triggers a reload but leaves isLoading as it
                    // is, unlike the LoadCards message below, which raises it.
                    withEffect(
                        state = state,
                        effect = Effects.LoadCards(customerId = customerId)
                    )
                }
            }

            is Msg.LoadCards -> {
                // This is an explicit reload request: it raises isLoading and then fetches cards
                // with the stored customer id.
                withEffect(
                    state = state.copy(isLoading = true),
                    effect = Effects.LoadCards(customerId)
                )
            }

            is Msg.LoadCardsResult -> {
                // The third fold branch keeps isLoading on and emits nothing, and the cast gives
                // the result the Upd type that update must return.
                @Suppress("UNCHECKED_CAST")
                msg.result.fold(
                    { cards -> LoadCardsResultUpdate(state)(cards) },
                    { error -> LoadCardsErrorUpdate(state)(error) },
                    {
                        Upd(state.copy(isLoading = true), emptySet<Effekt<Deps, Msg>>())
                    }
                ) as Upd<State, Effekt<Deps, Msg>>
            }

            is Msg.SelectDefaultCardResult -> {
                // On success, the returned card becomes selected at once, before the reload
                // confirms it.
                when (val result = msg.result) {
                    is Try.Success -> {
                        // Loading stays on: the reload below finishes it
                        withEffect(
                            state = state.copy(
                                selected = result.value
                            ),
                            effect = Effects.LoadCards(customerId)
                        )
                    }

                    is Try.Failure -> {
                        // On failure no reload follows, so loading is cleared here and the error
                        // is shown.
                        withEffect(
                            state = state.copy(isLoading = false),
                            effect = AlertEffects.ShowError(
                                cause = result.error,
                                deps = SelectDefaultCardResultDeps
                            )
                        )
                    }
                }
            }

            is Msg.DeleteCardResult -> {
                // A successful delete keeps isLoading on and reloads, so the reload's result
                // decides the final list.
                when (val result = msg.result) {
                    is Try.Success -> {
                        withEffect(state, Effects.LoadCards(customerId))
                    }

                    is Try.Failure -> {
                        // A failed delete clears loading and sets a new resetSwipeToDismiss Event,
                        // a fresh instance for each failure, together with the error alert.
                        withEffect(
                            state = state.copy(
                                isLoading = false,
                                resetSwipeToDismiss = Event(ParcelableUnit)
                            ),
                            effect = AlertEffects.ShowError(
                                cause = result.error,
                                deps = DeleteCardResultDeps
                            )
                        )
                    }
                }
            }
        }
    },
    deps = deps,
    savedStateHandle = savedStateHandle
)
