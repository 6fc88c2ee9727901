/*
 * Drives a code entry that unlocks one barber. The state holds the barber, its name, its photo
 * url, a code state and a pending-close flag, and the message handler moves the code state between
 * Idle, Loading, Incorrect and Unlocked. A validation request leaves the model as a ValidateCode
 * effect, and its outcome comes back as one of three CodeValidation messages. Those messages are
 * honoured only while Loading. The second lambda turns a state back into the effect it implies:
 * Loading asks for validation again and Unlocked repeats OnBarberUnlocked.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import androidx.lifecycle.SavedStateHandle

import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updWith
import com.privovik.mvu.v2.updWithAll

import javax.inject.Inject

internal class BookingChooseBarberUnlockViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingChooseBarberUnlock.Deps,
) : EffektViewModel<BookingChooseBarberUnlock.State, BookingChooseBarberUnlock.Msg, BookingChooseBarberUnlock.Deps>(
    updWithAll(
        BookingChooseBarberUnlock.State(
            deps.args.barber,
            deps.args.barber.name,
            deps.args.barber.photo?.url,
            BookingChooseBarberUnlock.State.CodeState.Idle(""),
            false,
        ),
        emptySet(),
    ),
    { state ->
        val codeState = state.codeState
        when {
            codeState is BookingChooseBarberUnlock.State.CodeState.Loading -> {
                updWith(
                    state,
                    BookingChooseBarberUnlock.Effects.ValidateCode(
                        state.barber.id,
                        codeState.code,
                    ),
                )
            }

            // Clearing closeScreenRequestPending here drops any close request held in the state,
            // while OnBarberUnlocked is sent again.
            codeState is BookingChooseBarberUnlock.State.CodeState.Unlocked -> {
                updWith(
                    state.copy(
                        closeScreenRequestPending = false,
                    ),
                    BookingChooseBarberUnlock.Effects.OnBarberUnlocked,
                )
            }

            else -> Upd(state, emptySet())
        }
    },
    during@{ msg, state ->
        val unlockedCode = state.codeState
        val barber = state.barber
        when (msg) {
            is BookingChooseBarberUnlock.Msg.OnCodeUpdated -> {
                // Typing is ignored while Loading or Unlocked, so the code sent for validation
                // cannot change under the request. In Incorrect, a new code returns to Idle, e.g.
                // Incorrect("1234") followed by "12345" gives Idle("12345").
                if (unlockedCode is BookingChooseBarberUnlock.State.CodeState.Idle ||
                    unlockedCode is BookingChooseBarberUnlock.State.CodeState.Incorrect
                ) {
                    // An identical code keeps the state as it is, so Incorrect stays Incorrect and
                    // no error mark is cleared by a repeated update.
                    if (unlockedCode.code == msg.code) {
                        return@during Upd(state, emptySet())
                    }

                    return@during Upd(
                        state.copy(
                            codeState = BookingChooseBarberUnlock.State.CodeState.Idle(msg.code),
                        ),
                        emptySet(),
                    )
                } else {
                    return@during Upd(state, emptySet())
                }
            }

            is BookingChooseBarberUnlock.Msg.OnValidate -> {
                // Only Idle can be validated, and only when canValidate holds. Incorrect must
                // first be edited back to Idle, and Loading blocks a second request for the same
                // code.
                if (unlockedCode !is BookingChooseBarberUnlock.State.CodeState.Idle || !state.canValidate) {
                    return@during Upd(state, emptySet())
                }

                return@during updWith(
                    state.copy(
                        codeState = BookingChooseBarberUnlock.State.CodeState.Loading(unlockedCode.code),
                    ),
                    BookingChooseBarberUnlock.Effects.ValidateCode(
                        barber.id,
                        unlockedCode.code,
                    )
                )
            }

            is BookingChooseBarberUnlock.Msg.CodeValidationFailed -> {
                // Outcome messages here and in the two branches below are dropped unless a request
                // is in flight, so a late or duplicate reply cannot overwrite a newer state.
                if (unlockedCode !is BookingChooseBarberUnlock.State.CodeState.Loading) {
                    return@during Upd(state, emptySet())
                }

                // A failed request, unlike a wrong code, goes back to Idle with the typed code
                // kept so the user can retry, and msg.error is shown through the alerts.
                return@during updWith(
                    state.copy(
                        codeState = BookingChooseBarberUnlock.State.CodeState.Idle(unlockedCode.code),
                    ),
                    AlertEffects.ShowError(msg.error) { it.alerts }
                )
            }

            is BookingChooseBarberUnlock.Msg.CodeValidationIncorrect -> {
                if (unlockedCode !is BookingChooseBarberUnlock.State.CodeState.Loading) {
                    return@during Upd(state, emptySet())
                }

                // The wrong code stays visible as Incorrect and ResetIncorrectStateWithDelay is
                // scheduled alongside it.
                return@during updWith(
                    state.copy(
                        codeState = BookingChooseBarberUnlock.State.CodeState.Incorrect(unlockedCode.code),
                    ),
                    BookingChooseBarberUnlock.Effects.ResetIncorrectStateWithDelay,
                )
            }

            is BookingChooseBarberUnlock.Msg.CodeValidationSuccess -> {
                if (unlockedCode !is BookingChooseBarberUnlock.State.CodeState.Loading) {
                    return@during Upd(state, emptySet())
                }

                // Success moves to Unlocked and sends OnBarberUnlocked, but the barber itself
                // reaches the parent only later, in ScreenWasClosed.
                return@during updWith(
                    state.copy(
                        codeState = BookingChooseBarberUnlock.State.CodeState.Unlocked(unlockedCode.code),
                    ),
                    BookingChooseBarberUnlock.Effects.OnBarberUnlocked,
                )
            }

            is BookingChooseBarberUnlock.Msg.ResetIncorrectStateOnlyCode -> {
                // Acts only while still Incorrect, so a code typed in the meantime (now Idle) is
                // not wiped. Otherwise the code is emptied but the Incorrect mark stays.
                if (unlockedCode !is BookingChooseBarberUnlock.State.CodeState.Incorrect) {
                    return@during Upd(state, emptySet())
                }

                return@during Upd(
                    state.copy(
                        codeState = BookingChooseBarberUnlock.State.CodeState.Incorrect(""),
                    ),
                    emptySet(),
                )
            }

            is BookingChooseBarberUnlock.Msg.CloseScreen -> {
                // Only raises the flag and sends no effect; the exit and any parent notification
                // happen on ScreenWasClosed.
                return@during Upd(
                    state.copy(
                        closeScreenRequestPending = true,
                    ),
                    emptySet(),
                )
            }

            is BookingChooseBarberUnlock.Msg.ScreenWasClosed -> {
                // Exit is emitted on every close, whatever the code state: the flow's router takes the sheet away.
                val effects = mutableSetOf<Effekt<BookingChooseBarberUnlock.Deps, BookingChooseBarberUnlock.Msg>>(NavigationEffects.Exit { it.router })
                // The parent only learns about the barber once the code was accepted
                if (unlockedCode is BookingChooseBarberUnlock.State.CodeState.Unlocked) {
                    effects.add(
                        BookingChooseBarberUnlock.Effects.NotifyParent(
                            BookingChooseBarberUnlock.Output.UnlockBarber(barber)
                        )
                    )
                }
                return@during Upd(state, effects)
            }
        }
    },
    deps,
    savedStateHandle,
)
