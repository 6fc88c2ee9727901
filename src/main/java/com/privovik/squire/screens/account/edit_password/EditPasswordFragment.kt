/*
 * Binds the password change layout to EditPassword messages. Typing dispatches UpdatePassword, and
 * the save and close buttons dispatch Save and Close. render mirrors each State into the field,
 * the save button, the field error and one row per requirement. Once closeEvent is posted, it
 * exits through the router bound under FlowNavigation.
 */
package com.privovik.squire.screens.account.edit_password

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.auth.password_requirements.renderPasswordRequirementsAndRecreateIfNeeded
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentEditPasswordBinding
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router

/** The password change over account details: the new password under its requirements; closes when saved. */
class EditPasswordFragment : EffektFragment<EditPassword.State, EditPassword.Msg, EditPassword.Deps>(R.layout.fragment_edit_password) {

    val binding by viewBindingFragment(FragmentEditPasswordBinding::bind)

    override val viewModelProvider: EditPasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[EditPasswordViewModel::class.java]
    }

    /**
     * Back is sent as Close, so it is ignored while a request runs, the same as the close button.
     */
    override val backButtonCallback: () -> Unit = { dispatch(EditPassword.Msg.Close) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            saveButton.setOnClickListener { dispatch(EditPassword.Msg.Save) }
            closeButton.setOnClickListener { dispatch(EditPassword.Msg.Close) }
            // Also fires for a setText from render, which is why render compares before writing.
            passwordInput.doAfterTextChanged { dispatch(EditPassword.Msg.UpdatePassword(it.toString())) }
        }
    }

    override fun render(state: EditPassword.State) {
        // The row builder makes each requirement a TextView holding its resolved text, and the
        // colour callback casts the row back to TextView, so the two must agree on the view type.
        // Rows stay grey until a save was tried, then failed ones turn red.
        with(binding) {
            // Writes only when the text differs; otherwise setText would dispatch UpdatePassword
            // again and trigger another render.
            if (passwordInput.text.toString() != state.password) passwordInput.setText(state.password)
            // The view model also drops Save while loading, so a double tap sends one request.
            saveButton.isEnabled = !state.isLoading
            // The error shows only after a save was tried and while some requirement still fails.
            // Fixing the password clears it at the next render, since failedRequirements is worked
            // out again.
            passwordInput.error = if (state.showErrors && state.failedRequirements.isNotEmpty()) getString(R.string.sign_up_field_invalid) else null
            // A requirement the password misses turns red once a save was tried.
            renderPasswordRequirementsAndRecreateIfNeeded(
                passwordRequirements,
                EditPassword.requirements,
                ArrayList(state.failedRequirements),
                { _, parent, requirement -> TextView(parent.context).apply { text = requirement.text.resolve(context) } },
                { view, failed -> (view as TextView).setTextColor(if (failed && state.showErrors) Color.RED else Color.GRAY) },
            )
        }
        // getContentIfNotHandled yields the event once, so a later render of the same State does
        // not exit again.
        state.closeEvent?.getContentIfNotHandled()?.let {
            // Uses the router registered under the FlowNavigation name, the same qualified lookup
            // the other account screens use.
            scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName).exit()
        }
    }
}
