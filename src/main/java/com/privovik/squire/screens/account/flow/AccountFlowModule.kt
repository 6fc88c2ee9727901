/*
 * Registers the account flow's bindings in a Toothpick module. Both child-flow parent listeners
 * are bound to providers over the same flow fragment, and each provider returns that fragment's
 * viewModel whichever variant it holds.
 */
package com.privovik.squire.screens.account.flow

import com.privovik.squire.screens.account.deletion.AccountDeletionFlow
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.take_photo.TakePhotoFlow
import toothpick.config.Module

class AccountFlowModule(flowFragment: AccountFlowFragment) : Module() {
    init {
        bind(AccountDeletionFlow.ParentListener::class.java).toProviderInstance(
            AccountFlowViewModelProvider(
                flowFragment,
                0
            )
        )
        bind(TakePhotoFlow.ParentListener::class.java).toProviderInstance(
            AccountFlowViewModelProvider(
                flowFragment,
                1
            )
        )
        // The same Inputs instance is injected wherever AccountDetails.Inputs is requested within
        // this module's scope.
        bind(AccountDetails.Inputs::class.java).toInstance(AccountDetails.Inputs())
    }
}
