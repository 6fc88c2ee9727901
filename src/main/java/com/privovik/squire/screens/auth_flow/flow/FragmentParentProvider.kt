/*
 * Supplies the auth flow view model on demand by calling the fragment's parentListener on each
 * get.
 */
package com.privovik.squire.screens.auth_flow.flow

import javax.inject.Provider

class FragmentParentProvider(private val fragment: AuthFlowFragment) :
    Provider<AuthFlowViewModel> {
    override fun get(): AuthFlowViewModel {
        return fragment.parentListener()
    }
}
