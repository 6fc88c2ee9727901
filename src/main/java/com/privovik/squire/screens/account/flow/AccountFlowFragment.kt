/*
 * Hosts the account flow. The fragment adds AccountFlowModule to the container's modules, lazily
 * gets its view model from a ViewModelProvider owned by itself, and hands that view model to the
 * container through viewModel().
 */
package com.privovik.squire.screens.account.flow

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R
import toothpick.config.Module

/** Hosts the account flow's screens; its view model is their parent listener. */
class AccountFlowFragment : FlowContainerFragment<AccountFlow.State, AccountFlow.Msg, AccountFlow.Deps>(R.layout.fragment_account_flow) {

    val viewModel: AccountFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // ViewModelProvider returns the same instance while the fragment's store lives. NONE
        // laziness assumes access from the main thread only.
        ViewModelProvider(this, ViewModelFactory(scope, this))[AccountFlowViewModel::class.java]
    }

    /**
     * The new module is appended, so the container's own modules stay in effect.
     */
    override val modules: Array<Module> get() = super.modules + AccountFlowModule(this)

    override fun viewModel() = viewModel
}
