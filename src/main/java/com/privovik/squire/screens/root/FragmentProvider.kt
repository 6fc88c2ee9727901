package com.privovik.squire.screens.root

import javax.inject.Provider

// Supplies the fragment's view model for each listener binding; index tells the bindings apart.
class FragmentProvider(private val fragment: RootFlowFragment, val index: Int) : Provider<RootFlowViewModel> {
    /**
     * Every index, including values outside 0 to 6, yields the same fragment.viewModel.
     */
    override fun get(): RootFlowViewModel {
        return when (index) {
            0 -> fragment.viewModel
            1 -> fragment.viewModel
            2 -> fragment.viewModel
            3 -> fragment.viewModel
            4 -> fragment.viewModel
            5 -> fragment.viewModel
            else -> fragment.viewModel
        }
    }
}
