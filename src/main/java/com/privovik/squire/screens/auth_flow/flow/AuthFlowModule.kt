/*
 * Toothpick module for the auth flow's scope. It binds the fragment's args directly, and routes
 * every child screen's ParentListener through a FragmentParentProvider, so all five children
 * report to the AuthFlowViewModel that the fragment returns. It also gives SignIn.Inputs a single
 * instance created when the module is built.
 */
package com.privovik.squire.screens.auth_flow.flow

import com.privovik.squire.screens.auth_flow.auth_home.AuthHome
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformation
import com.privovik.squire.screens.auth_flow.sign_in.SignIn
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2
import toothpick.config.Module

class AuthFlowModule(fragment: AuthFlowFragment) : Module() {
    init {
        bind(AuthFlowArgs::class.java).toInstance(fragment.args)
        // A provider instance is bound instead of an instance, so the view model is looked up from
        // the fragment only when a listener is injected. The module constructor never reads it.
        bind(AuthHome.ParentListener::class.java).toProviderInstance(FragmentParentProvider(fragment))
        bind(RequiredInformation.ParentListener::class.java).toProviderInstance(FragmentParentProvider(fragment))
        bind(SignIn.ParentListener::class.java).toProviderInstance(FragmentParentProvider(fragment))
        // toInstance hands the same Inputs object to every injection of SignIn.Inputs in this
        // scope.
        bind(SignIn.Inputs::class.java).toInstance(SignIn.Inputs())
        bind(SignUpStep1.ParentListener::class.java).toProviderInstance(FragmentParentProvider(fragment))
        bind(SignUpStep2.ParentListener::class.java).toProviderInstance(FragmentParentProvider(fragment))
    }
}
