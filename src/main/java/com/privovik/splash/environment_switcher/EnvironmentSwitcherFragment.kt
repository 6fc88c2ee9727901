/*
 * Builds a single-choice AlertDialog from the view model's current state, with the current
 * environment preselected. A click dispatches the picked name, and the dialog dismisses itself
 * once an observed state has changed set.
 */
package com.privovik.splash.environment_switcher

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.activityScope
import com.privovik.common.presentation.viewmodel.ViewModelFactory

/** The environment list as a dialog; it closes once an environment is picked. */
class EnvironmentSwitcherFragment : DialogFragment() {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The view model is keyed to this fragment, and its dependencies come from the scope that
        // activityScope() returns.
        ViewModelProvider(this, ViewModelFactory(activityScope(), this))[EnvironmentSwitcherViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The names are read once here. If current is not in the list, indexOf gives -1 and no
        // item is checked.
        val state = viewModel.currentState
        viewModel.states.observe(this) { if (it.changed) dismiss() }
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(state.environments.toTypedArray(), state.environments.indexOf(state.current)) { _, which ->
                viewModel.dispatch(EnvironmentSwitcher.Msg.OnEnvironmentClicked(state.environments[which]))
            }
            .create()
    }
}
