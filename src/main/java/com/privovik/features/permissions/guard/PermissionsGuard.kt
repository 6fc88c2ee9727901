/*
 * Decides which screen a permission-guarded flow shows. The view model's first step replaces the
 * flow's root with the guarded screen when the permissions manager reports every required
 * permission granted, and with the permissions screen otherwise. After that, the only message it
 * handles is the permissions screen's output: a true result makes the guarded screen the new root,
 * and a false one exits. The state holds no data, so each decision comes from Deps and the message
 * alone. The factory builds the view model from the Deps bound in the asking scope.
 */
package com.privovik.features.permissions.guard

import android.os.Parcelable
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.features.permissions.Permission
import com.privovik.features.permissions.Permissions
import com.privovik.features.permissions.PermissionsManager
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.withEffect
import kotlinx.parcelize.Parcelize
import toothpick.Factory
import toothpick.Scope

/**
 * A flow that opens [Deps.guardedScreen] only with every required permission granted: otherwise it
 * opens [Deps.permissionsScreen] first and goes on when that screen finishes with all granted, or
 * leaves the flow when it does not.
 */
object PermissionsGuard {

    @Parcelize
    data object State : Parcelable

    sealed class Msg {
        data class PermissionsOutput(val output: Permissions.Output) : Msg()
    }

    class Deps(
        val router: Router,
        val permissionsManager: PermissionsManager,
        val requiredPermissions: List<Permission>,
        val guardedScreen: Screen,
        val permissionsScreen: Screen,
    )
}

/**
 * With an empty requiredPermissions list, all() answers true, so the guarded screen opens at once
 * and the permissions screen is never shown.
 */
internal class PermissionsGuardViewModel(deps: PermissionsGuard.Deps) :
    EffektViewModel<PermissionsGuard.State, PermissionsGuard.Msg, PermissionsGuard.Deps>(
        initUpd = PermissionsGuard.State withEffect NavigationEffects.NewRoot<PermissionsGuard.Deps>(
            if (deps.requiredPermissions.all(deps.permissionsManager::isGranted)) deps.guardedScreen else deps.permissionsScreen
        ) { it.router },
        update = { msg, state ->
            val finished = (msg as PermissionsGuard.Msg.PermissionsOutput).output as Permissions.Output.Finish
            val navigation: Effekt<PermissionsGuard.Deps, PermissionsGuard.Msg> =
                if (finished.result) NavigationEffects.NewRoot(deps.guardedScreen) { it.router }
                else NavigationEffects.Exit { it.router }
            state withEffect navigation
        },
        deps = deps,
    )

internal class PermissionsGuardViewModel__Factory : Factory<PermissionsGuardViewModel> {
    override fun createInstance(scope: Scope): PermissionsGuardViewModel =
        PermissionsGuardViewModel(getTargetScope(scope).getInstance(PermissionsGuard.Deps::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
