/*
 * Turns flow messages into a new flow state and a set of effects, and walks the list of changes to
 * confirm one screen at a time. A screen's output confirming the current change adds it to
 * confirmedChanges. It then either replaces the screen with the next change's screen or, after the
 * last change, marks the flow completed. Declining the current change also marks it completed.
 * Once the flow is completed, screen outputs are dropped. A dismissal reports the outcome to the
 * parent and exits.
 */
package com.privovik.squire.screens.otp

import com.github.terrakok.cicerone.Router
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.screens.otp.common.OtpCommon

internal class OtpFlowUpdater(private val receiver: OtpFlow) :
    (OtpFlow.Msg, OtpFlow.State) -> Upd<OtpFlow.State, Effekt<OtpFlow.Deps, OtpFlow.Msg>> {

    override fun invoke(msg: OtpFlow.Msg, state: OtpFlow.State): Upd<OtpFlow.State, Effekt<OtpFlow.Deps, OtpFlow.Msg>> = when (msg) {
        is OtpFlow.Msg.OnScreenDismissed -> {
            // containsAll is true for an empty changesToConfirm and whenever each change was
            // confirmed; duplicates in confirmedChanges do not matter.
            if (state.confirmedChanges.containsAll(state.changesToConfirm)) {
                Upd(
                    state,
                    setOf<Effekt<OtpFlow.Deps, OtpFlow.Msg>>(
                        OtpFlow.Effects.NotifyParent(
                            OtpFlow.Output.AllChangesConfirmed(
                                state.confirmedChanges
                            )
                        ),
                        NavigationEffects.Exit(
                            OtpFlowNotifyParentAboutResult1
                        )
                    )
                )
            } else {
                val changedConfirmations = state.confirmedChanges

                // List minus removes every occurrence of each confirmed change, so with
                // changesToConfirm [A, B, C] and confirmedChanges [A] the parent gets confirmed
                // [A] and unconfirmed [B, C].
                Upd(
                    state,
                    setOf<Effekt<OtpFlow.Deps, OtpFlow.Msg>>(
                        OtpFlow.Effects.NotifyParent(
                            OtpFlow.Output.ChangesNotConfirmed(
                                changedConfirmations,
                                state.changesToConfirm - changedConfirmations
                            )
                        ),
                        NavigationEffects.Exit(
                            OtpFlowNotifyParentAboutResult2
                        )
                    )
                )
            }
        }
        is OtpFlow.Msg.HandleOtpOutput -> when {
            // A completed flow ignores every output, IsProcessing included, so button2Enabled
            // keeps the last value it had before completion.
            state.isCompleted -> Upd(state, emptySet())
            else -> when (val output = msg.output) {
                is OtpCommon.Output.IsProcessing -> Upd(
                    state.copy(
                        button2Enabled = !output.isProcessing
                    ),
                    emptySet()
                )
                is OtpCommon.Output.ChangeConfirmed -> when (state.currentChange) {
                    // Only a confirmation of the change now on screen counts; one for any other
                    // change leaves state and effects untouched.
                    output.change -> {
                        val changedConfirmations = state.confirmedChanges + output.change

                        // The next change is the one after the first occurrence of the confirmed
                        // change: with [A, B, C], confirming A gives index 0 + 1 = 1, which is B,
                        // and confirming C gives index 3, which getOrNull turns into null.
                        val nextConfirmation = state.changesToConfirm
                            .getOrNull(
                                state.changesToConfirm.indexOf(output.change) + 1
                            )

                        when (nextConfirmation) {
                            // After the last change, the flow only records completion; the parent
                            // hears the result when OnScreenDismissed arrives.
                            null -> Upd(
                                state.copy(
                                    confirmedChanges = changedConfirmations,
                                    isCompleted = true
                                ),
                                emptySet()
                            )
                            else -> state.copy(
                                currentChange = nextConfirmation,
                                confirmedChanges = changedConfirmations
                            ).withEffect(
                                NavigationEffects.Replace(
                                    OtpFlow.createScreen(nextConfirmation, false),
                                    OtpFlowHandleChangeConfirmed1
                                )
                            )
                        }
                    }
                    else -> Upd(state, emptySet())
                }
                is OtpCommon.Output.ChangeDeclined -> when (state.currentChange)  {
                    // A decline leaves confirmedChanges as it is, so on dismissal the declined
                    // change and every later one are reported as not confirmed; for [A, B] with A
                    // confirmed and B declined, the parent gets ChangesNotConfirmed([A], [B]).
                    output.change -> {
                        Upd(
                            state.copy(
                                isCompleted = true
                            ),
                            emptySet()
                        )
                    }
                    else -> Upd(
                        state,
                        emptySet()
                    )
                }
            }
        }
    }
}

/**
 * The navigation effects' router getters, each the flow's router from its dependencies.
 */
internal object OtpFlowNotifyParentAboutResult1 : (OtpFlow.Deps) -> Router? {
    override fun invoke(p1: OtpFlow.Deps) = p1.router
}

internal object OtpFlowNotifyParentAboutResult2 : (OtpFlow.Deps) -> Router? {
    override fun invoke(p1: OtpFlow.Deps) = p1.router
}

internal object OtpFlowHandleChangeConfirmed1 : (OtpFlow.Deps) -> Router? {
    override fun invoke(p1: OtpFlow.Deps) = p1.router
}
