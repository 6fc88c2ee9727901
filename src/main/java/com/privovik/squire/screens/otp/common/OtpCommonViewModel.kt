/*
 * Builds a screen's first state from its args: the change to confirm and a flag that decides
 * whether a code is sent at once. It then hands that state, the init reset and OtpCommonUpdater to
 * the view model base.
 */
package com.privovik.squire.screens.otp.common

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.withEffects
import javax.inject.Inject

class OtpCommonViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: OtpCommon.Deps
) : EffektViewModel<
    OtpCommon.State,
    OtpCommon.Msg,
    OtpCommon.Deps
>(
    deps.args.let { args ->
        OtpCommon.State(
            changeToConfirm = args.changeToConfirm,
            processingState = when (args.sendCodeOnStart) {
                // With the flag set, the first state pairs InitialSentInProgress with a SendCode
                // effect. The result then goes through the updater's initial-send branch and ends
                // in Idle either way.
                true -> OtpCommon.State.ProcessingState.InitialSentInProgress
                false -> OtpCommon.State.ProcessingState.Idle
            }
        ).withEffects(
            when (args.sendCodeOnStart) {
                true -> setOf(OtpCommon.Effects.SendCode)
                false -> emptySet()
            }
        )
    },
    OtpCommonInitState.INSTANCE,
    OtpCommonUpdater(OtpCommon),
    deps,
    savedStateHandle
)
