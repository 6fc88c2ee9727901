/*
 * Hosts the account deletion flow as a container fragment and gives its screens their parent
 * listener. The flow's view model is created lazily through the fragment's scope. The extra module
 * binds both child listener interfaces to that one instance, so outputs from either child screen
 * reach the flow's update function.
 */
package com.privovik.squire.screens.account.deletion

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection
import javax.inject.Provider
import toothpick.config.Module

/** Hosts the deletion flow's screens; its view model is their parent listener. */
class AccountDeletionFlowFragment :
    FlowContainerFragment<AccountDeletionFlow.State, AccountDeletionFlow.Msg, AccountDeletionFlow.Deps>(R.layout.fragment_account_flow) {

    /**
     * Created on first access and without locking, so it must be read on one thread, and the scope
     * must already exist by then.
     */
    val viewModel: AccountDeletionFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AccountDeletionFlowViewModel::class.java]
    }

    /**
     * Recomputed on each read, and it adds to the modules the base class supplies rather than
     * replacing them.
     */
    override val modules: Array<Module>
        get() = super.modules + object : Module() {
            init {
                // The providers read the view model only when a child asks for its listener, so
                // building the module does not create the view model.
                bind(AccountDeletionTypeSelection.ParentListener::class.java).toProviderInstance(Provider { viewModel })
                bind(AccountDeletionAction.ParentListener::class.java).toProviderInstance(Provider { viewModel })
            }
        }

    override fun viewModel() = viewModel
}
