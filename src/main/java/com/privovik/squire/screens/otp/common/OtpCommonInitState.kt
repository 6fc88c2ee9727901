/*
 * When a screen's state is initialised, this resets it so that no send, check or success left over
 * from before still shows as running. It returns the reset state without any effects.
 */
package com.privovik.squire.screens.otp.common

import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd

internal class OtpCommonInitState private constructor() : (OtpCommon.State) -> Upd<OtpCommon.State, Effekt<OtpCommon.Deps, OtpCommon.Msg>> {

    /**
     * On init, InitialSentInProgress, Processing and Valid fall back to Idle. Other states, including
     * ResentInProgress, are kept as they were.
     */
    override fun invoke(p1: OtpCommon.State): Upd<OtpCommon.State, Effekt<OtpCommon.Deps, OtpCommon.Msg>> = Upd(
        p1.copy(
            processingState = when (p1.processingState) {
                // Because a pending initial send now reads as Idle, its SendCodeResult is dropped
                // by OtpCommonUpdater. A resend stays ResentInProgress, so its result still moves
                // the state to Resent or to Idle.
                OtpCommon.State.ProcessingState.InitialSentInProgress ->
                    OtpCommon.State.ProcessingState.Idle
                OtpCommon.State.ProcessingState.Valid ->
                    OtpCommon.State.ProcessingState.Idle
                OtpCommon.State.ProcessingState.Processing ->
                    OtpCommon.State.ProcessingState.Idle
                else -> p1.processingState
            }
        ),
        emptySet()
    )

    companion object {
        val INSTANCE = OtpCommonInitState()
    }
}
