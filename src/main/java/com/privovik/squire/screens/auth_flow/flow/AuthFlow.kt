package com.privovik.squire.screens.auth_flow.flow

import com.privovik.squire.data.features.appointments.CustomerBookingSummary

/**
 * The sign-in flow's contract as the root flow uses it: what it reports to its parent. The flow's
 * own state and messages come with the flow.
 */
object AuthFlow {

    sealed class Output {
        data object CancelFLow : Output()
        data object SignOutLocally : Output()
        data class Success(val customerBookingSummary: CustomerBookingSummary?) : Output()
    }

    interface ParentListener {
        fun onAuthFlowOutput(output: Output)
    }
}
