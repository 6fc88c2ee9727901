/*
 * Builds SquireNavigatorDelegate instances for an activity or a fragment and wires them to
 * Toothpick-scoped Cicerone navigation. moduleProvider makes a module that binds a router and a
 * NavigatorHolder under a name taken from a class. navigatorHolderProvider looks that holder up in
 * a scope by the same name. Each factory hands lifecycleVar or fragmentLifecycleVar a creator and
 * a cleanup, and the cleanup removes the navigator from its holder and unregisters the delegate's
 * observer.
 */
package com.privovik.common.presentation.fragments.flow

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import androidx.appcompat.app.AppCompatActivity
import com.privovik.common.LifecycleVar
import com.privovik.common.fragmentLifecycleVar
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import toothpick.Scope
import toothpick.config.Module
import navigation.AppointmentDetailsDependencies
import toothpick.ktp.binding.module

/**
 * Looks up the holder by the class's canonical name, which must match the name moduleProvider uses
 * for the same class; a null class gives a null name on both sides.
 */
val navigatorHolderProvider: (Scope, Class<*>?) -> NavigatorHolder = { scope: Scope, clazz: Class<*>? ->
    scope.getInstance(NavigatorHolder::class.java, clazz?.canonicalName)
}
val moduleProvider: (Class<*>?) -> Module = { clazz: Class<*>? ->
    module {
        // Each call builds a fresh Cicerone. All bindings come from this one instance, so the bound
        // NavigatorHolder is the one that feeds the bound router's commands to the navigator. The
        // router is bound both as Cicerone's Router and as the app's AppointmentDetailsDependencies.
        Cicerone.create(AppointmentDetailsDependencies()).let { navigation ->
            bind(Router::class.java)
                    .withName(clazz?.canonicalName)
                    .toInstance(navigation.router)
            bind(AppointmentDetailsDependencies::class.java)
                    .withName(clazz?.canonicalName)
                    .toInstance(navigation.router)
            bind(NavigatorHolder::class.java)
                    .withName(clazz?.canonicalName)
                    .toInstance(navigation.getNavigatorHolder())
        }
    }
}

/**
 * The activity flow is keyed by FlowNavigation, so its holder and module share that name; the
 * scope is read through scopeProvider each time a holder is needed.
 */
fun AppCompatActivity.activitySquireNavigator(
        scopeProvider: () -> Scope,
        navigatorProvider: () -> Navigator
): LifecycleVar<SquireNavigator> = lifecycleVar(
        false,
        {
            (it as SquireNavigatorDelegate).let { delegate ->
                delegate.navigatorHolder?.removeNavigator()
                delegate.navigatorHolder = null
                // Unregistering stops the delegate from attaching again on later onResume calls.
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

fun EffektFragment<*, *, *>.fragmentSquireNavigator(
        navigatorProvider: () -> Navigator,
        flowClass: Class<*>
): LifecycleVar<SquireNavigator> = fragmentLifecycleVar(
        false,
        {
            (it as SquireNavigatorDelegate).let { delegate ->
                delegate.navigatorHolder?.removeNavigator()
                delegate.navigatorHolder = null
                delegate.lifecycle.removeObserver(delegate.lifecycleObserver)
            }
        },
        {
            // Uses the view lifecycle, so the navigator attaches on the view's resume and detaches
            // on its pause; the holder comes from the fragment's scope under flowClass's name.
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
