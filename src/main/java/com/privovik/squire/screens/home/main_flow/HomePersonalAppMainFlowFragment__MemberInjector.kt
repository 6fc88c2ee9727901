/*
 * Performs field injection for the personal home fragment. It first runs the base fragment's
 * injector, then sets configProvider.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.common.presentation.fragments.EffektFragment__MemberInjector
import com.privovik.common.remoteconfig.ConfigProvider
import toothpick.MemberInjector
import toothpick.Scope

/** Injects the personal home's own field after the inherited ones, like HomeMainFlowFragment__MemberInjector. */
class HomePersonalAppMainFlowFragment__MemberInjector : MemberInjector<HomePersonalAppMainFlowFragment> {
    private val superMemberInjector = EffektFragment__MemberInjector()

    override fun inject(target: HomePersonalAppMainFlowFragment, scope: Scope) {
        // The inherited fields are injected first, so they are already set when this class's own
        // field is assigned.
        superMemberInjector.inject(target, scope)
        // Resolved from the scope passed in, so it uses whatever ConfigProvider binding that scope
        // can see.
        target.configProvider = scope.getInstance(ConfigProvider::class.java)
    }
}
