package com.privovik.squire.screens.otp

import android.os.Parcelable
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.otp.common.OtpCommon
import com.privovik.squire.screens.otp.common.OtpCommonFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreenSpec

/**
 * Confirms changes of the customer's contact details one after another, each by a code sent to
 * the new phone or e-mail (one OTP screen each); the parent hears which were confirmed.
 */
object OtpFlow {

    sealed class ChangeToConfirm : Parcelable {
        @Parcelize
        data class Phone(val phone: String) : ChangeToConfirm()

        @Parcelize
        data class Email(val email: String) : ChangeToConfirm()
    }

    @Parcelize
    data class Args(val changesToConfirm: List<ChangeToConfirm>) : Parcelable

    @Parcelize
    data class State(
        val changesToConfirm: List<ChangeToConfirm>,
        val currentChange: ChangeToConfirm,
        /** The flow's close button, off while a code is checked. */
        val button2Enabled: Boolean,
        val confirmedChanges: List<ChangeToConfirm>,
        val isCompleted: Boolean,
    ) : Parcelable

    sealed class Msg {
        data object OnScreenDismissed : Msg()
        data class HandleOtpOutput(val output: OtpCommon.Output) : Msg()
    }

    sealed class Output {
        data class AllChangesConfirmed(val changes: List<ChangeToConfirm>) : Output()

        /** [changes] were confirmed, [notConfirmed] were not. */
        data class ChangesNotConfirmed(val changes: List<ChangeToConfirm>, val notConfirmed: List<ChangeToConfirm>) : Output()
    }

    interface ParentListener {
        fun onOtpFlowOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: Args,
        val parentListener: ParentListener,
        @FlowNavigation val router: Router,
    )

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onOtpFlowOutput(output) })
    }

    /** The OTP screen for [change]; [sendCodeOnStart] sends its code as it opens. */
    fun createScreen(change: ChangeToConfirm, sendCodeOnStart: Boolean): Screen =
        FragmentScreenSpec("OtpCommon.$change") { OtpCommonFragment().also { it.args = OtpCommon.Args(change, sendCodeOnStart) } }

    /** The flow itself, over the screen that opens it. */
    fun flowScreen(args: Args): Screen = FragmentScreenSpec("OtpFlow") { OtpFlowFragment().also { it.args = args } }
}
