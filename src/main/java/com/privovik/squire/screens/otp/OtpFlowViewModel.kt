/*
 * Builds the flow's first state from the dependencies' list of changes, makes the first change
 * current and shows its screen as a new navigation root. Each screen output reaching onOutput is
 * then passed on as a HandleOtpOutput message to OtpFlowUpdater.
 */
package com.privovik.squire.screens.otp

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.otp.common.OtpCommon
import javax.inject.Inject

class OtpFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: OtpFlow.Deps
) : EffektViewModel<
    OtpFlow.State,
    OtpFlow.Msg,
    OtpFlow.Deps
>(
    deps.args.changesToConfirm.let { confirmations ->
        val first = confirmations.first()

        // first() throws on an empty list, so the args must hold at least one change; the first
        // screen is the only one created with true.
        Upd(
            OtpFlow.State(
                changesToConfirm = confirmations,
                currentChange = first,
                button2Enabled = true,
                confirmedChanges = emptyList(),
                isCompleted = false
            ),
            setOf(
                NavigationEffects.NewRoot(
                    OtpFlow.createScreen(first, true),
                    OtpFlowInit
                )
            )
        )
    },
    OtpFlowInitState.INSTANCE,
    OtpFlowUpdater(OtpFlow),
    deps,
    savedStateHandle
), OtpCommon.ParentListener {

    // Wrapping the output in a message makes it go through the updater like any other message,
    // which is where completion and change order are checked.
    override fun onOutput(output: OtpCommon.Output) {
        dispatch(OtpFlow.Msg.HandleOtpOutput(output))
    }
}
