/*
 * Shows the second sign-up step. Its args come in as a fragment argument and are bound into the
 * Toothpick scope, where the Deps factory reads them. Each field's text goes to the view model
 * after every change. continueSignUp and submit both dispatch Submit. render shows field errors
 * once showErrors is set and disables the button while loading.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSignupStep2Binding
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import toothpick.config.Module
import toothpick.ktp.binding.module
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoEditorActionListener

/** Sign-up, second step: phone, e-mail and password. */
class SignUpStep2Fragment : EffektFragment<SignUpStep2.State, SignUpStep2.Msg, SignUpStep2.Deps>(R.layout.fragment_signup_step_2) {

    /**
     * Must be set before the scope's modules are read, as newInstance does.
     */
    var args: SignUpStep2Args by FragmentArgumentDelegate()

    val binding by viewBindingFragment(FragmentSignupStep2Binding::bind)

    override val viewModelProvider: SignUpStep2ViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[SignUpStep2ViewModel::class.java]
    }

    /**
     * The getter builds a new module on each read, binding whatever args holds at that moment.
     */
    override val modules: Array<Module> get() = arrayOf(module { bind(SignUpStep2Args::class.java).toInstance(args) })

    override val backButtonCallback: () -> Unit = { dispatch(SignUpStep2.Msg.Close()) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null Editable is sent as empty text, so the state never holds null.
        binding.phoneInputLayout.editText?.doAfterTextChanged { dispatch(SignUpStep2.Msg.PhoneChanged(it?.toString().orEmpty())) }
        binding.emailInputLayout.editText?.doAfterTextChanged { dispatch(SignUpStep2.Msg.EmailChanged(it?.toString().orEmpty())) }
        binding.passwordInputLayout.editText?.doAfterTextChanged { dispatch(SignUpStep2.Msg.PasswordChanged(it?.toString().orEmpty())) }
        // The done action on the password field is handled by
        // AppointmentAddPromoEditorActionListener.
        binding.passwordInputLayout.editText?.setOnEditorActionListener(AppointmentAddPromoEditorActionListener(this, 1))
        binding.continueButton.setOnClickListener(ClickHandler(this, 11))
        binding.closeButton.setOnClickListener { dispatch(SignUpStep2.Msg.Close()) }
    }

    /** Creates the account with what the form holds (the continue button). */
    fun continueSignUp() = dispatch(SignUpStep2.Msg.Submit())

    /** The keyboard's done on the last field. */
    fun submit() = continueSignUp()

    override fun render(state: SignUpStep2.State) {
        val required = getString(R.string.sign_up_field_invalid)
        // Every invalid field shows the same message, and only after showErrors is set.
        binding.phoneInputLayout.error = if (state.showErrors && !state.isPhoneValid) required else null
        binding.emailInputLayout.error = if (state.showErrors && !state.isEmailValid) required else null
        binding.passwordInputLayout.error = if (state.showErrors && !state.isPasswordValid) required else null
        // While isLoading is true the button is disabled and the progress indicator is shown.
        binding.continueButton.isEnabled = !state.isLoading
        binding.progress.isVisible = state.isLoading
    }

    companion object {
        /**
         * args are set on the new fragment before it is returned, so they are in place before
         * modules is read.
         */
        fun newInstance(args: SignUpStep2Args) = SignUpStep2Fragment().also { it.args = args }
    }
}
