/*
 * Runs one code-confirmation screen as a state machine over ProcessingState. Each message is
 * handled according to the current processing state. While a code is being checked, or after it
 * was accepted, the back, resend and verify messages are ignored. Results of sends and checks only
 * count in the in-progress state they belong to, and late ones are dropped. After each message,
 * the new state is turned into an IsProcessing output for the parent, and OtpFlowUpdater uses that
 * output to set button2Enabled.
 */
package com.privovik.squire.screens.otp.common

import com.privovik.alerts.AlertEffects
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.plusEffects
import com.privovik.mvu.v2.withEffect

internal class OtpCommonUpdater(private val receiver: OtpCommon) :
    (OtpCommon.Msg, OtpCommon.State) -> Upd<OtpCommon.State, Effekt<OtpCommon.Deps, OtpCommon.Msg>> {

    override fun invoke(msg: OtpCommon.Msg, state: OtpCommon.State): Upd<OtpCommon.State, Effekt<OtpCommon.Deps, OtpCommon.Msg>> =
        state
            .changeToConfirm
            .let { changeToConfirm ->
                state
                    .processingState
                    .let { processingState ->
                        (when (msg) {
                            is OtpCommon.Msg.OnBackClicked -> when (processingState) {
                                // While the code is being checked or after it was accepted, the
                                // user cannot decline the change.
                                OtpCommon.State.ProcessingState.Processing,
                                OtpCommon.State.ProcessingState.Valid ->
                                    Upd(
                                        state,
                                        emptySet<Effekt<OtpCommon.Deps, OtpCommon.Msg>>()
                                    )
                                // Back does not change the screen's state; it only tells the
                                // parent the change was declined, and the parent decides what
                                // follows.
                                OtpCommon.State.ProcessingState.InitialSentInProgress,
                                OtpCommon.State.ProcessingState.Idle,
                                OtpCommon.State.ProcessingState.Invalid,
                                OtpCommon.State.ProcessingState.ResentInProgress,
                                OtpCommon.State.ProcessingState.Resent ->
                                    state.withEffect(
                                        OtpCommon.Effects.NotifyParent(
                                            OtpCommon.Output.ChangeDeclined(
                                                changeToConfirm
                                            )
                                        )
                                    )
                            }
                            is OtpCommon.Msg.SendCode -> when (processingState) {
                                // A resend is refused in the same states as back, so a code that
                                // is being checked cannot be replaced by a new one.
                                OtpCommon.State.ProcessingState.Processing,
                                OtpCommon.State.ProcessingState.Valid ->
                                    Upd(
                                        state,
                                        emptySet<Effekt<OtpCommon.Deps, OtpCommon.Msg>>()
                                    )
                                // Every other state starts another send, even a resend already in
                                // flight. A send made while the initial one is pending turns that
                                // first result into a resend result, so its success leads to
                                // Resent.
                                OtpCommon.State.ProcessingState.InitialSentInProgress,
                                OtpCommon.State.ProcessingState.Idle,
                                OtpCommon.State.ProcessingState.Invalid,
                                OtpCommon.State.ProcessingState.ResentInProgress,
                                OtpCommon.State.ProcessingState.Resent ->
                                    state.copy(
                                        processingState = OtpCommon.State.ProcessingState.ResentInProgress
                                    ).withEffect(
                                        OtpCommon.Effects.SendCode
                                    )
                            }
                            is OtpCommon.Msg.SendCodeResult -> when (processingState) {
                                // The initial send lands on Idle whether or not it worked. A
                                // failure also shows an error alert, whose input comes from the
                                // deps' alerts.
                                OtpCommon.State.ProcessingState.InitialSentInProgress ->
                                    when (val result = msg.result) {
                                        is Try.Success -> Upd(
                                            state.copy(
                                                processingState = OtpCommon.State.ProcessingState.Idle
                                            ),
                                            emptySet<Effekt<OtpCommon.Deps, OtpCommon.Msg>>()
                                        )
                                        is Try.Failure -> state.copy(
                                            processingState = OtpCommon.State.ProcessingState.Idle
                                        ).withEffect(
                                            AlertEffects.ShowError(
                                                result.error,
                                                OtpCommonHandleSendCodeResult4
                                            )
                                        )
                                    }
                                // Only a successful resend reaches Resent. A failed one falls back
                                // to Idle and shows an error alert, just as a failed first send
                                // does.
                                OtpCommon.State.ProcessingState.ResentInProgress ->
                                    when (val result = msg.result) {
                                        is Try.Success -> Upd(
                                            state.copy(
                                                processingState = OtpCommon.State.ProcessingState.Resent
                                            ),
                                            emptySet<Effekt<OtpCommon.Deps, OtpCommon.Msg>>()
                                        )
                                        is Try.Failure -> state.copy(
                                            processingState = OtpCommon.State.ProcessingState.Idle
                                        ).withEffect(
                                            AlertEffects.ShowError(
                                                result.error,
                                                OtpCommonHandleSendCodeResult2
                                            )
                                        )
                                    }
                                // Results arriving in these states are dropped. For example, once
                                // VerifyCode has moved a pending resend to Processing, that
                                // resend's result changes nothing.
                                OtpCommon.State.ProcessingState.Idle,
                                OtpCommon.State.ProcessingState.Processing,
                                OtpCommon.State.ProcessingState.Invalid,
                                OtpCommon.State.ProcessingState.Valid,
                                OtpCommon.State.ProcessingState.Resent ->
                                    Upd(
                                        state,
                                        emptySet<Effekt<OtpCommon.Deps, OtpCommon.Msg>>()
                                    )
                            }
                            is OtpCommon.Msg.VerifyCode -> when (processingState) {
                                // Ignoring a second VerifyCode while one check runs, or after
                                // success, means only one verification effect is ever in flight.
                                OtpCommon.State.ProcessingState.Processing,
                                OtpCommon.State.ProcessingState.Valid ->
                                    Upd(
                                        state,
                                        emptySet<Effekt<OtpCommon.Deps, OtpCommon.Msg>>()
                                    )
                                // A check may start while a send is still pending, and after a
                                // failed check, since Invalid is accepted here, so the user can
                                // retry with a new code.
                                OtpCommon.State.ProcessingState.InitialSentInProgress,
                                OtpCommon.State.ProcessingState.Idle,
                                OtpCommon.State.ProcessingState.Invalid,
                                OtpCommon.State.ProcessingState.ResentInProgress,
                                OtpCommon.State.ProcessingState.Resent ->
                                    state.copy(
                                        processingState = OtpCommon.State.ProcessingState.Processing
                                    ).withEffect(
                                        OtpCommon.Effects.VerifyCode(
                                            msg.code
                                        )
                                    )
                            }
                            is OtpCommon.Msg.VerifyCodeResult -> when (processingState) {
                                // On success the state becomes Valid and the parent gets
                                // ChangeConfirmed with 1000L as an extra argument. The plain
                                // NotifyParent effects elsewhere in this updater leave that
                                // argument out.
                                OtpCommon.State.ProcessingState.Processing ->
                                    when (val result = msg.result) {
                                        is Try.Success -> state.copy(
                                            processingState = OtpCommon.State.ProcessingState.Valid
                                        ).withEffect(
                                            OtpCommon.Effects.NotifyParent(
                                                OtpCommon.Output.ChangeConfirmed(
                                                    changeToConfirm
                                                ),
                                                1000L
                                            )
                                        )
                                        is Try.Failure -> Upd(
                                            state.copy(
                                                processingState = OtpCommon.State.ProcessingState.Invalid
                                            ),
                                            emptySet<Effekt<OtpCommon.Deps, OtpCommon.Msg>>()
                                        )
                                    }
                                // A check's result counts only while Processing; in any other
                                // state it is dropped.
                                OtpCommon.State.ProcessingState.InitialSentInProgress,
                                OtpCommon.State.ProcessingState.ResentInProgress,
                                OtpCommon.State.ProcessingState.Idle,
                                OtpCommon.State.ProcessingState.Invalid,
                                OtpCommon.State.ProcessingState.Valid,
                                OtpCommon.State.ProcessingState.Resent ->
                                    Upd(
                                        state,
                                        emptySet<Effekt<OtpCommon.Deps, OtpCommon.Msg>>()
                                    )
                            }
                        }).let { upd ->
                            val isLoading = when (upd.state.processingState) {
                                // Valid counts as loading. After a successful check,
                                // IsProcessing(true) is sent, and the flow keeps button2Enabled
                                // false while it moves on.
                                OtpCommon.State.ProcessingState.Processing,
                                OtpCommon.State.ProcessingState.Valid,
                                OtpCommon.State.ProcessingState.ResentInProgress -> true
                                // An initial send in flight does not count as loading, unlike a
                                // resend.
                                OtpCommon.State.ProcessingState.InitialSentInProgress,
                                OtpCommon.State.ProcessingState.Idle,
                                OtpCommon.State.ProcessingState.Invalid,
                                OtpCommon.State.ProcessingState.Resent -> false
                            }

                            // The output is added after every message, even an ignored one. After
                            // a successful check, the effect set therefore holds two NotifyParent
                            // effects: ChangeConfirmed and IsProcessing(true).
                            upd.plusEffects(
                                setOf(
                                    OtpCommon.Effects.NotifyParent(
                                        OtpCommon.Output.IsProcessing(
                                            isLoading
                                        )
                                    )
                                )
                            )
                        }
                    }
            }
}

/**
 * The error alerts' getters of the alert inputs, from the screen's dependencies.
 */
internal object OtpCommonHandleSendCodeResult2 : (OtpCommon.Deps) -> Any? {
    override fun invoke(p1: OtpCommon.Deps) = p1.alerts
}

internal object OtpCommonHandleSendCodeResult4 : (OtpCommon.Deps) -> Any? {
    override fun invoke(p1: OtpCommon.Deps) = p1.alerts
}
