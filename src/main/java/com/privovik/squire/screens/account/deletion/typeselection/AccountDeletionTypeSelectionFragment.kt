/*
 * Shows the choice between disabling and deleting the account and forwards clicks to its view
 * model. It overrides no render, so nothing on the screen changes with state. Each click becomes a
 * message whose only effect is an output to the deletion flow.
 */
package com.privovik.squire.screens.account.deletion.typeselection

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAccountDeletionTypeSelectionBinding

/** Disable or delete the account; close (or back) leaves the deletion flow. */
class AccountDeletionTypeSelectionFragment :
    EffektFragment<AccountDeletionTypeSelection.State, AccountDeletionTypeSelection.Msg, AccountDeletionTypeSelection.Deps>(
        R.layout.fragment_account_deletion_type_selection
    ) {

    val binding by viewBindingFragment(FragmentAccountDeletionTypeSelectionBinding::bind)

    /**
     * Created on first access and without locking, through the fragment's scope.
     */
    override val viewModelProvider: AccountDeletionTypeSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AccountDeletionTypeSelectionViewModel::class.java]
    }

    /**
     * System back sends Close, which the flow turns into ScreenClosed, so back leaves the whole
     * deletion flow.
     */
    override val backButtonCallback: () -> Unit = { dispatch(AccountDeletionTypeSelection.Msg.Close) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Each view gets its own listener built from this fragment and a distinct index; what
            // each index does is decided in TypeSelectionClickListener.
            closeButton.setOnClickListener(TypeSelectionClickListener(this@AccountDeletionTypeSelectionFragment, 0))
            disableOption.setOnClickListener(TypeSelectionClickListener(this@AccountDeletionTypeSelectionFragment, 1))
            deleteOption.setOnClickListener(TypeSelectionClickListener(this@AccountDeletionTypeSelectionFragment, 2))
        }
    }
}
