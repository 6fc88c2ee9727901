/*
 * Runs the permission screen as an update function: each Msg plus the current State yields an Upd
 * holding the next State and a set of effects. OnStart triggers a permission check, and its result
 * either stores a result Event (nothing left to request) or waits for user input. A click requests
 * the denied permission and stamps the time. The answer then either re-checks, or sends the user
 * to app settings when the denial came too fast for a dialog, or records the new state. OnFinish
 * passes the result to the parent. lastDialogStartTimestampMillis links the click to the answer
 * that follows it.
 */
package com.privovik.features.permissions

import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.mvu.v2.updWithEffect
import logging.ErrorReporter
import android.os.SystemClock
import javax.inject.Inject

/**
 * Starts with no permissions, no timestamp, no result and no effects, so nothing happens until an
 * OnStart message arrives.
 */
internal class PermissionsViewModel @Inject constructor(
    deps: Permissions.Deps
) : EffektViewModel<Permissions.State, Permissions.Msg, Permissions.Deps>(
    initUpd = updOf(
        model = Permissions.State(
            permissions = listOf(),
            lastDialogStartTimestampMillis = null,
            result = null
        ),
        effects = emptySet()
    ),
    update = { msg, current ->
        when (msg) {
            is Permissions.Msg.OnStart -> {
                updWithEffect(current, Permissions.Effects.CheckPermissions)
            }
            is Permissions.Msg.CheckPermissionsResult -> {
                val state = current.copy(
                    permissions = msg.permissions
                )
                // With nothing left to request, a result Event is stored. Otherwise the timestamp
                // is cleared, and no effect is sent.
                if (state.permissionsToRequest.isEmpty()) {
                    val result = Event(ParcelableUnit)
                    state
                        .copy(
                            result = result
                        )
                        .let { Upd(it, emptySet()) }
                } else {
                    state
                        .copy(
                            lastDialogStartTimestampMillis = null
                        )
                        .let { Upd(it, emptySet()) }
                }
            }
            is Permissions.Msg.OnActionClicked -> {
                val deniedPermission = current.deniedPermission
                if (deniedPermission != null) {
                    // elapsedRealtime is a monotonic clock, so the later difference is not skewed
                    // by wall-clock changes. PermissionResult reads this value back.
                    val now = SystemClock.elapsedRealtime()
                    val state = current.copy(
                        lastDialogStartTimestampMillis = now
                    )
                    updWithEffect(
                        state,
                        Permissions.Effects.RequestPermission(
                            permission = deniedPermission.permission,
                            permissionState = deniedPermission.state,
                            requestSettings = msg.openSettings
                        )
                    )
                } else {
                    // Reached when there is no denied permission to act on. The fault is reported,
                    // and the state is returned unchanged with no effect.
                    val e = AssertionException("current permission and it's state should not be null")
                    ErrorReporter.report(e)
                    Upd(current, emptySet())
                }
            }
            is Permissions.Msg.PermissionResult -> {
                val deniedPermission = current.deniedPermission
                if (deniedPermission != null) {
                    if (msg.permissionResult) {
                        val state = current.copy(
                            lastDialogStartTimestampMillis = null
                        )
                        // On a grant, the timestamp is cleared and CheckPermissions runs again, so
                        // the stored list reflects the new grant.
                        updWithEffect(state, Permissions.Effects.CheckPermissions)
                    } else {
                        val now = SystemClock.elapsedRealtime()
                        val p = deniedPermission.permission
                        val start = current.lastDialogStartTimestampMillis

                        // For example, a click at 5000 ms and a denial at 5400 ms give 400 < 1000.
                        // With state CAN_BE_ASKED, this is treated as the system refusing without
                        // showing a dialog. A denial at 6200 ms gives 1200 and falls through. A
                        // null start never qualifies.
                        val isNoDialogAvailable = start != null
                                && now - start < 1_000
                                && deniedPermission.state == PermissionState.CAN_BE_ASKED

                        // The permission is marked DENIED and the timestamp cleared before
                        // navigating to SettingsScreen. handleEvent selects the router to perform
                        // the navigation.
                        if (isNoDialogAvailable) {
                            val state = current
                                .withPermissionState(p, PermissionState.DENIED)
                                .copy(
                                    lastDialogStartTimestampMillis = null
                                )
                            // Returning from settings starts the screen again, which sends OnStart
                            // and so checks all permissions again.
                            val output = SettingsScreen()
                            updWithEffect(
                                state,
                                NavigationEffects.NavigateTo(
                                    output,
                                    handleEvent = { it.router }
                                )
                            )
                        } else {
                            // A normal denial clears the timestamp. canBeAsk then chooses between
                            // CAN_BE_ASKED_WITH_RATIONALE and DENIED, and no effect is emitted.
                            val state = current.copy(
                                lastDialogStartTimestampMillis = null
                            ).withPermissionState(
                                permission = p,
                                newState = if (msg.canBeAsk) {
                                    PermissionState.CAN_BE_ASKED_WITH_RATIONALE
                                } else {
                                    PermissionState.DENIED
                                }
                            )
                            Upd(state, emptySet())
                        }
                    }
                } else {
                    // A result without a denied permission is reported, and the state stays as it
                    // was.
                    val e = AssertionException("current permission should not be null")
                    ErrorReporter.report(e)
                    Upd(current, emptySet())
                }
            }
            is Permissions.Msg.OnFinish -> {
                // OnFinish leaves the state untouched and emits only FinishAndNotifyParent,
                // carrying current.permissionsResult.
                val output = Permissions.Output.Finish(
                    result = current.permissionsResult
                )
                Upd(
                    current,
                    setOf(
                        Permissions.Effects.FinishAndNotifyParent(
                            output = output
                        )
                    )
                )
            }
        }
    },deps
) {

}
