/*
 * Renders one OtpCommon step and turns input into Msgs: a complete code sends VerifyCode, the
 * system back sends OnBackClicked, and the back and resend buttons go through
 * OtpButtonClickListener. render maps ProcessingState onto the code field, the status line and the
 * resend button.
 */
package com.privovik.squire.screens.otp.common

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentOtpCommonBinding
import com.privovik.squire.screens.otp.OtpFlow
import com.privovik.squireui.inputs.VerificationCodeTextfield
import toothpick.config.Module
import toothpick.ktp.binding.module

/** The code sent for one change: where it went, the code's field, resend and back (which declines the change). */
class OtpCommonFragment : EffektFragment<OtpCommon.State, OtpCommon.Msg, OtpCommon.Deps>(R.layout.fragment_otp_common) {

    var args: OtpCommon.Args by FragmentArgumentDelegate()

    private val binding by viewBindingFragment(FragmentOtpCommonBinding::bind)

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[OtpCommonViewModel::class.java]
    }

    /**
     * Only Args is bound here; the Deps factory gets the other four parts from wider scopes, and
     * OtpFlowFragment binds the ParentListener.
     */
    override val modules: Array<Module>
        get() = arrayOf(module { bind(OtpCommon.Args::class.java).toInstance(args) })

    override fun viewModel() = viewModel

    override val backButtonCallback: () -> Unit = { dispatch(OtpCommon.Msg.OnBackClicked) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.otpBack.setOnClickListener(OtpButtonClickListener(this, 0))
        binding.otpResend.setOnClickListener(OtpButtonClickListener(this, 1))
        binding.otpCode.setInputType(InputType.TYPE_CLASS_NUMBER)
        // Each completion of the field dispatches one VerifyCode carrying the typed code.
        binding.otpCode.setCompletionListener { dispatch(OtpCommon.Msg.VerifyCode(it)) }
        // One string with the new phone or e-mail as its argument, chosen by the change's type; it
        // is set once here, not in render.
        binding.otpTitle.text = when (val change = args.changeToConfirm) {
            is OtpFlow.ChangeToConfirm.Phone -> getString(R.string.otp_code_sent_to, change.phone)
            is OtpFlow.ChangeToConfirm.Email -> getString(R.string.otp_code_sent_to, change.email)
        }
    }

    override fun render(state: OtpCommon.State) {
        val processing = state.processingState
        // Example: ResentInProgress is not listed, so the field shows Idle until the state becomes
        // Resent.
        binding.otpCode.state = when (processing) {
            OtpCommon.State.ProcessingState.Processing -> VerificationCodeTextfield.State.Processing
            OtpCommon.State.ProcessingState.Invalid -> VerificationCodeTextfield.State.Invalid
            OtpCommon.State.ProcessingState.Valid -> VerificationCodeTextfield.State.Valid
            OtpCommon.State.ProcessingState.Resent -> VerificationCodeTextfield.State.Resent
            else -> VerificationCodeTextfield.State.Idle
        }
        // Processing, InitialSentInProgress, Idle and ResentInProgress all show the enter-code
        // text.
        binding.otpStatus.setText(
            when (processing) {
                OtpCommon.State.ProcessingState.Invalid -> R.string.otp_code_invalid
                OtpCommon.State.ProcessingState.Valid -> R.string.otp_code_valid
                OtpCommon.State.ProcessingState.Resent -> R.string.otp_code_resent
                else -> R.string.otp_code_enter
            }
        )
        // Resend is off only while a code is being checked or once it is valid; every other state
        // leaves it on.
        binding.otpResend.isEnabled = processing != OtpCommon.State.ProcessingState.Processing && processing != OtpCommon.State.ProcessingState.Valid
    }
}
