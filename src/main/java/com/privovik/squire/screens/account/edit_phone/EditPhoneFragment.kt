/*
 * Binds the phone change layout to EditPhone messages and redraws it from each State. Typing
 * dispatches UpdatePhone, and a finished code dispatches DidEnterAuthCode. The save, close and
 * resend buttons each get an EditPhoneClickListener. render switches between the number step and
 * the code step by visibility, and exits through the FlowNavigation router once closeEvent is
 * posted.
 */
package com.privovik.squire.screens.account.edit_phone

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
import com.privovik.squire.databinding.FragmentEditPhoneBinding
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router

/** The phone change over account details: the number, then the code sent to it; closes when verified. */
class EditPhoneFragment : EffektFragment<EditPhone.State, EditPhone.Msg, EditPhone.Deps>(R.layout.fragment_edit_phone) {

    val binding by viewBindingFragment(FragmentEditPhoneBinding::bind)

    /**
     * Created lazily without locking; ViewModelProvider keeps one instance for this fragment while
     * it is retained.
     */
    override val viewModelProvider: EditPhoneViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[EditPhoneViewModel::class.java]
    }

    /**
     * Back dispatches the same Close message as the close button.
     */
    override val backButtonCallback: () -> Unit = { dispatch(EditPhone.Msg.Close) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The three buttons each get a separate EditPhoneClickListener built with this
            // fragment, differing only in the index passed: 0, 1 or 2.
            saveButton.setOnClickListener(EditPhoneClickListener(this@EditPhoneFragment, 0))
            closeButton.setOnClickListener(EditPhoneClickListener(this@EditPhoneFragment, 1))
            resendButton.setOnClickListener(EditPhoneClickListener(this@EditPhoneFragment, 2))
            // Fires for every change, including a setText from render, so render must not write
            // back the same number.
            phoneInput.doAfterTextChanged { dispatch(EditPhone.Msg.UpdatePhone(it.toString())) }
            // Gives the code field a digits-only keyboard.
            verificationCode.setInputType(InputType.TYPE_CLASS_NUMBER)
            verificationCode.setCompletionListener { dispatch(EditPhone.Msg.DidEnterAuthCode(it)) }
        }
    }

    override fun render(state: EditPhone.State) {
        with(binding) {
            currentPhoneText.text = state.currentPhone
            // Writes only when the text differs. Otherwise setText would fire doAfterTextChanged,
            // dispatch UpdatePhone with the same number and render again, and the cursor would
            // jump.
            if (phoneInput.text.toString() != state.phone) phoneInput.setText(state.phone)
            val codeStep = state.step == EditPhone.State.Step.VERIFY_CODE
            phoneInput.isVisible = !codeStep
            saveButton.isVisible = !codeStep
            verificationCode.isVisible = codeStep
            resendButton.isVisible = codeStep
            // Save stays visible in the number step but is disabled while a request runs.
            saveButton.isEnabled = !state.isLoading
            // codeState moves the code field between idle, processing, valid and invalid as the
            // view model sets it.
            verificationCode.state = state.codeState
        }
        // A verified phone (or a close from the number step) leaves the account flow's screen.
        state.closeEvent?.getContentIfNotHandled()?.let {
            // getContentIfNotHandled hands out the close event once, so a repeated render does not
            // exit twice.
            scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName).exit()
        }
    }

    companion object
}
