package com.privovik.squire.screens.account.flow

import javax.inject.Provider

// Both parent listener bindings resolve to the flow fragment's view model
class AccountFlowViewModelProvider(
    val flowFragment: AccountFlowFragment,
    val variant: Int
) : Provider<AccountFlowViewModel> {
    /**
     * viewModel is read on each get call, not when the provider is built.
     */
    override fun get() = when (variant) {
        0 -> {
            flowFragment.viewModel
        }
        else -> {
            flowFragment.viewModel
        }
    }
}
