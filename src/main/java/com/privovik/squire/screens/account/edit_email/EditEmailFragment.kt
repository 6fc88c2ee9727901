/*
 * Binds the e-mail change layout to EditEmail messages and redraws it from each State. Typing
 * dispatches UpdateEmail, the three buttons dispatch Save, Close and ResendCode, and a finished
 * code dispatches DidEnterCode. render switches between the address step and the code step by
 * visibility alone. When the view model posts closeEvent, render exits through the router bound
 * under FlowNavigation.
 */
package com.privovik.squire.screens.account.edit_email

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentEditEmailBinding
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router

/** The e-mail change over account details: the e-mail, then the code sent to it; closes when verified. */
class EditEmailFragment : EffektFragment<EditEmail.State, EditEmail.Msg, EditEmail.Deps>(R.layout.fragment_edit_email) {

    val binding by viewBindingFragment(FragmentEditEmailBinding::bind)

    /**
     * Created lazily without locking; ViewModelProvider returns the same instance while this
     * fragment is retained.
     */
    override val viewModelProvider: EditEmailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[EditEmailViewModel::class.java]
    }

    /**
     * Back goes through Close, so in the code step it returns to the address step instead of
     * leaving the screen.
     */
    override val backButtonCallback: () -> Unit = { dispatch(EditEmail.Msg.Close) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            saveButton.setOnClickListener { dispatch(EditEmail.Msg.Save) }
            closeButton.setOnClickListener { dispatch(EditEmail.Msg.Close) }
            resendButton.setOnClickListener { dispatch(EditEmail.Msg.ResendCode) }
            // Fires on every change to the text, including a setText from render, so render must
            // not write back text that is already shown.
            emailInput.doAfterTextChanged { dispatch(EditEmail.Msg.UpdateEmail(it.toString())) }
            // Gives the code field a digits-only keyboard.
            verificationCode.setInputType(InputType.TYPE_CLASS_NUMBER)
            // Receives the whole code once the field reports it complete, not each digit.
            verificationCode.setCompletionListener { dispatch(EditEmail.Msg.DidEnterCode(it)) }
        }
    }

    override fun render(state: EditEmail.State) {
        with(binding) {
            currentEmailText.text = state.currentEmail
            // Writes only when the text differs. Otherwise setText would fire doAfterTextChanged,
            // dispatch UpdateEmail with the same text and render again, and would also move the
            // cursor. For example, after typing "a@b" state.email is already "a@b", so nothing is
            // written.
            if (emailInput.text.toString() != state.email) emailInput.setText(state.email)
            // showEmptyError is set by a blank Save and cleared by the next edit.
            emailInput.error = if (state.showEmptyError) getString(R.string.sign_up_field_invalid) else null
            val codeStep = state.step == EditEmail.State.Step.VERIFY_CODE
            emailInput.isVisible = !codeStep
            saveButton.isVisible = !codeStep
            verificationCode.isVisible = codeStep
            resendButton.isVisible = codeStep
            // Save stays visible but disabled while a request runs, and the view model also drops
            // Save in that case.
            saveButton.isEnabled = !state.isLoading
            verificationCode.state = state.codeState
        }
        // A verified e-mail (or a close from the e-mail step) leaves the account flow's screen.
        state.closeEvent?.getContentIfNotHandled()?.let {
            // getContentIfNotHandled yields the close event once, so redrawing the same State does
            // not exit a second time.
            scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName).exit()
        }
    }
}
