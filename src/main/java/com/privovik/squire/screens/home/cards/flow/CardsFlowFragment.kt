/*
 * Hosts the cards flow in fragment_cards_flow. It gives the base class its view model and one
 * extra Toothpick module, CardsFlowModule, which is built from this fragment.
 */
package com.privovik.squire.screens.home.cards.flow

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R
import toothpick.config.Module

/** Hosts the cards flow's screens; its view model is their parent listener. */
class CardsFlowFragment : FlowContainerFragment<CardsFlow.State, CardsFlow.Msg, CardsFlow.Deps>(R.layout.fragment_cards_flow) {

    /**
     * Created on first access with no lock. ViewModelProvider returns the same instance for as
     * long as this fragment's store keeps it.
     */
    val viewModel: CardsFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[CardsFlowViewModel::class.java]
    }

    override val modules: Array<Module> get() = super.modules + CardsFlowModule(this)

    override fun viewModel() = viewModel
}
