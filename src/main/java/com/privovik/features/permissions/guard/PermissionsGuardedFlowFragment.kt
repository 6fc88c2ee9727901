/*
 * Base for flows whose main screen needs runtime permissions: subclasses name the guarded screen,
 * the permissions screen and the permission list. modules() binds this fragment as the permissions
 * listener and AndroidPermissionsManager as the manager. It also adds a provider that builds
 * PermissionsGuard.Deps from those values and the flow's router. The guard view model comes from a
 * ViewModelProvider owned by this fragment, and each output of the permissions screen is
 * dispatched to it as a message.
 */
package com.privovik.features.permissions.guard

import androidx.lifecycle.ViewModelProvider
import com.github.terrakok.cicerone.Router
import com.privovik.common.R
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.features.permissions.Permission
import com.privovik.features.permissions.Permissions
import com.privovik.features.permissions.PermissionsManager
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.FragmentScreenSpec
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * A flow whose [guardedScreen] needs [requiredPermissions]: [permissionsScreen] asks for them first
 * when they are not all granted, and reports back through Permissions.PermissionsListener.
 */
abstract class PermissionsGuardedFlowFragment :
    FlowContainerFragment<PermissionsGuard.State, PermissionsGuard.Msg, PermissionsGuard.Deps>(R.layout.fragment_permissions_guard),
    Permissions.PermissionsListener {

    abstract val guardedScreen: FragmentScreenSpec

    abstract val permissionsScreen: FragmentScreenSpec

    abstract val requiredPermissions: List<Permission>

    /**
     * NONE skips locking on first access. The provider returns the same view model for this
     * fragment on every later get, so repeated createViewModel calls share one instance.
     */
    private val guardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(PermissionsGuardViewModel::class.java)
    }

    override fun createViewModel(): EffektViewModel<PermissionsGuard.State, PermissionsGuard.Msg, PermissionsGuard.Deps> =
        guardViewModel

    override fun modules(): Array<Module> = super.modules() + module {
        bind(Permissions.PermissionsListener::class.java).toInstance(this@PermissionsGuardedFlowFragment)
        bind(PermissionsManager::class.java).to(AndroidPermissionsManager::class.java)
        // The lambda runs when Deps is asked for, so the abstract screen and permission properties
        // are read then, not while modules() runs.
        bind(PermissionsGuard.Deps::class.java).toProviderInstance {
            PermissionsGuard.Deps(
                router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
                permissionsManager = scope.getInstance(PermissionsManager::class.java),
                requiredPermissions = requiredPermissions,
                guardedScreen = guardedScreen,
                permissionsScreen = permissionsScreen,
            )
        }
    }

    override fun onPermissionsOutput(output: Permissions.Output) =
        dispatch(PermissionsGuard.Msg.PermissionsOutput(output))
}
