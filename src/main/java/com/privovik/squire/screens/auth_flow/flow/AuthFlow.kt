/*
 * Declares the sign-in flow's messages, outputs and effects. Each child screen's Output reaches
 * the flow wrapped in its own ChildOutput message, so one update can tell the screens apart. The
 * flow reports to its parent through NotifyParent and pushes inputs into the sign-in screen
 * through SendSignInInput.
 */
package com.privovik.squire.screens.auth_flow.flow

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.screens.auth_flow.auth_home.AuthHome
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformation
import com.privovik.squire.screens.auth_flow.sign_in.SignIn
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The sign-in flow: auth home, sign-in, sign-up in two steps, required information and the
 * disabled-account screen, in the flow's own container. Its parent (RootFlow) hears how it ended.
 */
object AuthFlow {

    /** The flow keeps no state of its own: its screens' arguments carry what they need. */
    @Parcelize
    data object State : Parcelable

    sealed class Msg {
        /**
         * One wrapper per child screen; a new child screen needs its own wrapper here.
         */
        sealed class ChildOutput : Msg() {
            data class AuthHomeOutput(val output: AuthHome.Output) : ChildOutput()
            data class SignInOutput(val output: SignIn.Output) : ChildOutput()
            data class RequiredInformationOutput(val output: RequiredInformation.Output) : ChildOutput()
            data class SignUpStep1Output(val output: SignUpStep1.Output) : ChildOutput()
            data class SignUpStep2Output(val output: SignUpStep2.Output) : ChildOutput()
        }
    }

    sealed class Output {
        data object CancelFLow : Output()
        data object SignOutLocally : Output()
        /**
         * The summary is nullable, so a success may arrive without booking data.
         */
        data class Success(val customerBookingSummary: CustomerBookingSummary?) : Output()
    }

    interface ParentListener {
        fun onAuthFlowOutput(output: Output)
    }

    /**
     * signInInputs is the channel that SendSignInInput emits into.
     */
    class Deps @Inject constructor(
        val authFlowArgs: AuthFlowArgs,
        @FlowNavigation val router: Router,
        val parentListener: ParentListener,
        val signInInputs: SignIn.Inputs,
    )

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onAuthFlowOutput(output)
        })

        /**
         * Forwards one input to SignIn.Inputs and produces no message.
         */
        data class SendSignInInput(val input: SignIn.Input) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.signInInputs.emit(input)
        })
    }
}
