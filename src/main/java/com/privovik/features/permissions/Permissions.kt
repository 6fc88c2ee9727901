package com.privovik.features.permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.features.permissions.data.PermissionAndState
import com.privovik.mvu.v2.Effekt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import navigation.Router

/**
 * Asks for [Deps.permissions] one at a time until all are granted or the user finishes; a denial
 * that comes back at once (no dialog shown) sends the user to the app's settings.
 */
object Permissions {

    internal data class State(
        val permissions: List<PermissionAndState>,
        val lastDialogStartTimestampMillis: Long?,
        val result: Event<ParcelableUnit>?,
    ) {
        val permissionsToRequest: List<PermissionAndState>
            get() = permissions.filter { it.state != PermissionState.GRANTED }

        /** The permission the screen asks for now: the first one not granted. */
        val deniedPermission: PermissionAndState?
            get() = permissionsToRequest.firstOrNull()

        /** True when every permission is granted. */
        val permissionsResult: Boolean
            get() = permissionsToRequest.isEmpty()

        fun withPermissionState(permission: Permission, newState: PermissionState): State = copy(
            permissions = permissions.map { if (it.permission == permission) PermissionAndState(permission, newState) else it }
        )
    }

    sealed class Msg {
        object OnStart : Msg()

        internal data class CheckPermissionsResult(val permissions: List<PermissionAndState>) : Msg()

        data class OnActionClicked(val openSettings: Boolean) : Msg()

        data class PermissionResult(val permissionResult: Boolean, val canBeAsk: Boolean) : Msg()

        object OnFinish : Msg()
    }

    object Effects {
        object CheckPermissions : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.CheckPermissionsResult(
                deps.permissions.map { PermissionAndState(it, deps.permissionsManager.checkPermissionState(it)) }
            )
        })

        /**
         * The launcher goes first; when it leaves the answer open the system dialog is asked. After
         * a denial the permission can be asked again only if the system would show a rationale.
         */
        data class RequestPermission(
            val permission: Permission,
            val permissionState: PermissionState,
            val requestSettings: Boolean,
        ) : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            callbackFlow {
                val state = if (requestSettings) PermissionState.DENIED else permissionState
                var systemRequest: ActivityResultLauncher<String>? = null
                deps.permissionsRequestLauncher.launch(permission, state) { name, granted ->
                    if (granted != null) {
                        trySend(Msg.PermissionResult(granted, canBeAsk(deps, permission)))
                        channel.close()
                    } else {
                        systemRequest = deps.activityResultRegistry.register(
                            REQUEST_KEY, ActivityResultContracts.RequestPermission()
                        ) { systemGranted ->
                            trySend(Msg.PermissionResult(systemGranted, canBeAsk(deps, permission)))
                            channel.close()
                        }.also { it.launch(name) }
                    }
                }
                awaitClose { systemRequest?.unregister() }
            }.flowOn(Dispatchers.Main)
        })

        data class FinishAndNotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.listener.onPermissionsOutput(output)
        })

        private fun canBeAsk(deps: Deps, permission: Permission) =
            deps.permissionsManager.checkPermissionState(permission) == PermissionState.CAN_BE_ASKED_WITH_RATIONALE

        private const val REQUEST_KEY = "com.privovik.features.permissions.request"
    }

    sealed class Output {
        /** [result] is true when every permission was granted. */
        data class Finish(val result: Boolean) : Output()
    }

    interface PermissionsListener {
        fun onPermissionsOutput(output: Output)
    }

    class Deps(
        val permissions: List<Permission>,
        val permissionsManager: PermissionsManager,
        val permissionsRequestLauncher: PermissionsRequestLauncher,
        val activityResultRegistry: ActivityResultRegistry,
        val listener: PermissionsListener,
        val router: Router,
    )
}
