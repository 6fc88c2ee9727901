package com.privovik.common.presentation.fragments.flow

import E8.e_2
import E8.g_2
import E8.i_2
import E8.l_2
import androidx.appcompat.app.AppCompatActivity
import com.privovik.common.LifecycleVar
import com.privovik.common.fragmentLifecycleVar
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * Looks up the holder under the class's canonical name, which must match the name used in
 * moduleProvider. A null class gives an unnamed lookup.
 */
val navigatorHolderProvider: (Scope, Class<*>?) -> g_2 = { scope: Scope, clazz: Class<*>? ->
    scope.getInstance(g_2::class.java, clazz?.canonicalName)
}
val moduleProvider: (Class<*>?) -> Module = { clazz: Class<*>? ->
    module {
        // Each call builds a fresh e_2. Both bindings come from this one instance, so the bound
        // g_2 is the one reachable from the bound l_2.
        e_2(l_2(), null).let { navigation ->
            bind(l_2::class.java)
                    .withName(clazz?.canonicalName)
                    .toInstance(navigation.a)
            bind(g_2::class.java)
                    .withName(clazz?.canonicalName)
                    .toInstance(navigation.a.a)
        }
    }
}

/**
 * The navigator follows the activity lifecycle and is keyed by FlowNavigation. The scope is
 * resolved only when attach runs.
 */
fun AppCompatActivity.activitySquireNavigator(
        scopeProvider: () -> Scope,
        navigatorProvider: () -> i_2
): LifecycleVar<SquireNavigator> = lifecycleVar(
        false,
        {
            (it as SquireNavigatorDelegate).let { delegate ->
                delegate.navigatorHolder?.a = null
                delegate.navigatorHolder = null
                // Removing the observer after detaching stops a discarded delegate from
                // reattaching on a later resume.
                delegate.lifecycle.removeObserver(delegate.lifecycleObserver)
            }
        },
        {
            SquireNavigatorDelegate(
                    lifecycle = this@activitySquireNavigator.lifecycle,
                    navigatorHolderProvider = {
                        navigatorHolderProvider(scopeProvider(), FlowNavigation::class.java)
                    },
                    navigator = navigatorProvider(),
                    module = moduleProvider(FlowNavigation::class.java)
            )
        }
)

/**
 * Uses the view lifecycle, so it must be created while the fragment's view exists. Each flowClass
 * gets its own named bindings.
 */
fun EffektFragment.fragmentSquireNavigator(
        navigatorProvider: () -> i_2,
        flowClass: Class<*>
): LifecycleVar<SquireNavigator> = fragmentLifecycleVar(
        false,
        {
            (it as SquireNavigatorDelegate).let { delegate ->
                delegate.navigatorHolder?.a = null
                delegate.navigatorHolder = null
                delegate.lifecycle.removeObserver(delegate.lifecycleObserver)
            }
        },
        {
            SquireNavigatorDelegate(
                    lifecycle = this@fragmentSquireNavigator.viewLifecycleOwner.lifecycle,
                    navigatorHolderProvider = {
                        navigatorHolderProvider(this@fragmentSquireNavigator.scope(), flowClass)
                    },
                    navigator = navigatorProvider(),
                    module = moduleProvider(flowClass)
            )
        }
)
