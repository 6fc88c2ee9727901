package com.privovik.squire.screens.otp

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.screens.otp.common.OtpCommon
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The OTP flow over the screen that opens it: one code screen per change in its container, and a
 * close button. Once the flow is done (or closed) it reports to its parent and goes.
 */
class OtpFlowFragment : FlowContainerFragment<OtpFlow.State, OtpFlow.Msg, OtpFlow.Deps>(R.layout.fragment_otp_flow) {

    var args: OtpFlow.Args by FragmentArgumentDelegate()

    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[OtpFlowViewModel::class.java]
    }

    private var dismissed = false

    override val modules: Array<Module>
        get() = super.modules + module {
            bind(OtpFlow.Args::class.java).toInstance(args)
            bind(OtpCommon.ParentListener::class.java).toProviderInstance { viewModelLazy.value }
        }

    override fun viewModel() = viewModelLazy.value

    /** Closing is off while a code is checked. */
    override val backButtonCallback: () -> Unit = { if (viewModel().currentState.button2Enabled) dismiss() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.otpFlowClose).setOnClickListener { backButtonCallback.invoke() }
    }

    override fun render(state: OtpFlow.State) {
        requireView().requireViewById<View>(R.id.otpFlowClose).isEnabled = state.button2Enabled
        if (state.isCompleted) dismiss()
    }

    private fun dismiss() {
        if (dismissed) return
        dismissed = true
        dispatch(OtpFlow.Msg.OnScreenDismissed)
    }
}
