/*
 * Shows the first sign-up step and forwards each name edit, Close and back press to the view model
 * as messages. Continue and the keyboard's done action go through handler objects built with this
 * fragment. Input types, hints and listeners are set in onViewCreated after the base setup. render
 * only shows or clears the two field errors.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_1

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSignupStep1Binding
import com.privovik.squire.screens.auth_flow.sign_in.EditorActionListener

/** Sign-up, first step: first and last name. */
class SignUpStep1Fragment : EffektFragment<SignUpStep1.State, SignUpStep1.Msg, SignUpStep1.Deps>(R.layout.fragment_signup_step_1) {

    val binding by viewBindingFragment(FragmentSignupStep1Binding::bind)

    /**
     * Created on first use from this fragment's scope. ViewModelProvider keeps the same view model
     * across configuration changes.
     */
    override val viewModelProvider: SignUpStep1ViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[SignUpStep1ViewModel::class.java]
    }

    /**
     * A back press behaves exactly like the close button.
     */
    override val backButtonCallback: () -> Unit = { dispatch(SignUpStep1.Msg.Close()) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (input in listOf(binding.firstInputLayout, binding.lastInputLayout)) {
            // Both fields take person names with each word capitalized.
            input.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        binding.firstInputLayout.hint = Text.ResText(R.string.sign_up_first_name)
        binding.lastInputLayout.hint = Text.ResText(R.string.sign_up_last_name)
        // Every change is sent, so the state always holds the current text that Continue
        // validates.
        binding.firstInputLayout.addOnTextChangedListener { dispatch(SignUpStep1.Msg.FirstNameChanged(it)) }
        binding.lastInputLayout.addOnTextChangedListener { dispatch(SignUpStep1.Msg.LastNameChanged(it)) }
        // Done on the last field is handled by EditorActionListener instead of moving focus.
        binding.lastInputLayout.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.lastInputLayout.editText.setOnEditorActionListener(EditorActionListener(this, binding, 1))
        binding.continueButton.setOnClickListener(ClickHandler(this, 10))
        binding.closeButton.setOnClickListener { dispatch(SignUpStep1.Msg.Close()) }
    }

    override fun render(state: SignUpStep1.State) {
        // Errors appear only after a rejected Continue has set showErrors. For example, a blank
        // first name marks only the first field; a null clears the error.
        binding.firstInputLayout.setError(if (state.showErrors && !state.isFirstNameValid) getString(R.string.sign_up_name_required) else null)
        binding.lastInputLayout.setError(if (state.showErrors && !state.isLastNameValid) getString(R.string.sign_up_name_required) else null)
    }
}
