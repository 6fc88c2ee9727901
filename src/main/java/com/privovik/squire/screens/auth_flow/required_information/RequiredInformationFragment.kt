/*
 * Shows the required-information form and turns its buttons and the back button into messages. The
 * arguments enter the Toothpick scope through modules and also prefill the inputs on a fresh
 * start. submit reads the four inputs, trims each (" Ann " becomes "Ann") and dispatches Submit.
 * render only toggles the error text.
 */
package com.privovik.squire.screens.auth_flow.required_information

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentRequiredInformationBinding
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import toothpick.config.Module
import toothpick.ktp.binding.module

/** The required-information form over sign-in. */
class RequiredInformationFragment :
    EffektFragment<RequiredInformation.State, RequiredInformation.Msg, RequiredInformation.Deps>(R.layout.fragment_required_information) {

    /**
     * Set by newInstance before the fragment is added; modules and onViewCreated both read it.
     */
    var args: RequiredInformationArgs by FragmentArgumentDelegate()

    val binding by viewBindingFragment(FragmentRequiredInformationBinding::bind)

    override val viewModelProvider: RequiredInformationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[RequiredInformationViewModel::class.java]
    }

    override val modules: Array<Module> get() = arrayOf(module { bind(RequiredInformationArgs::class.java).toInstance(args) })

    /**
     * Back closes the same way as the close button.
     */
    override val backButtonCallback: () -> Unit = { dispatch(RequiredInformation.Msg.Close()) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills only on a fresh start, because after recreation the inputs restore their own
        // text and this would overwrite it.
        if (savedInstanceState == null) with(args.information) {
            binding.firstNameInput.setText(firstName)
            binding.lastNameInput.setText(lastName)
            binding.phoneInput.setText(phone)
            binding.emailInput.setText(email)
        }
        binding.continueButton.setOnClickListener(ClickHandler(this, 9))
        binding.closeButton.setOnClickListener { dispatch(RequiredInformation.Msg.Close()) }
    }

    /** Sends what the form holds. */
    fun submit() = dispatch(
        RequiredInformation.Msg.Submit(
            RequiredInformationArgs.RequiredInformation(
                binding.firstNameInput.text.toString().trim(),
                binding.lastNameInput.text.toString().trim(),
                binding.phoneInput.text.toString().trim(),
                binding.emailInput.text.toString().trim(),
            )
        )
    )

    override fun render(state: RequiredInformation.State) {
        // GONE rather than INVISIBLE, so the hidden error takes no space.
        binding.errorText.visibility = if (state.showErrors) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(args: RequiredInformationArgs) = RequiredInformationFragment().also { it.args = args }
    }
}
