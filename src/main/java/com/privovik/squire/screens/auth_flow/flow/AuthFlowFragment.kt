/*
 * Container fragment for the sign-in flow; it adds its own module to the base container's modules
 * and keeps the flow's view model.
 */
package com.privovik.squire.screens.auth_flow.flow

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import toothpick.config.Module

/** Hosts the sign-in flow's screens; its view model is their parent listener. */
class AuthFlowFragment : FlowContainerFragment<AuthFlow.State, AuthFlow.Msg, AuthFlow.Deps>(R.layout.fragment_auth_flow) {

    /**
     * Set by newInstance before the fragment is added.
     */
    var args: AuthFlowArgs by FragmentArgumentDelegate()

    override val animation: FragmentAnimation = FragmentAnimation.Modal

    override val viewModelProvider: AuthFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AuthFlowViewModel::class.java]
    }

    /**
     * Appends to the base container's modules instead of replacing them.
     */
    override val modules: Array<Module> get() = super.modules + AuthFlowModule(this)

    /**
     * Reading this creates the view model on the first call, which requires the fragment to be
     * attached.
     */
    fun parentListener(): AuthFlowViewModel = viewModelProvider

    companion object {
        fun newInstance(args: AuthFlowArgs) = AuthFlowFragment().also { it.args = args }
    }
}
