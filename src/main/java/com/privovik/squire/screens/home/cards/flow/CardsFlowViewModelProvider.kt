package com.privovik.squire.screens.home.cards.flow

import javax.inject.Provider

/** Supplies the flow's view model for both child listener bindings. */
class CardsFlowViewModelProvider(
    private val fragment: CardsFlowFragment,
    private val kind: Int
) : Provider<CardsFlowViewModel> {
    /**
     * Every kind returns fragment.viewModel, and it is read when get() is called, not when the
     * provider is created.
     */
    override fun get(): CardsFlowViewModel {
        return when (kind) {
            0 -> fragment.viewModel
            else -> fragment.viewModel
        }
    }
}
