/*
 * Wires the feature into a view model. A fresh start and a restore from the saved state handle
 * both begin with the single State and subscribe to inputs, so inputs are collected on either
 * path.
 */
package com.privovik.notifications.headless

import androidx.lifecycle.SavedStateHandle

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.upd

import javax.inject.Inject

/**
 * The update ignores the current state and always replies with the same State plus the permission
 * effect. Each RequestPostNotificationsPermission input therefore triggers one permission check.
 */
class PushNotificationsHeadlessViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: PushNotificationsHeadless.Deps
)
    : EffektViewModel<PushNotificationsHeadless.State,PushNotificationsHeadless.Msg,PushNotificationsHeadless.Deps>(
    initialUpd = upd(
        PushNotificationsHeadless.State,
        PushNotificationsHeadless.Effects.SubscribeToInputs
    ),
    restore = { state ->  upd(state, PushNotificationsHeadless.Effects.SubscribeToInputs) },
    update = { msg, _ ->
        when (msg) {
            is PushNotificationsHeadless.Msg.InputReceived -> when (msg.input) {
                is PushNotificationsHeadless.Input.RequestPostNotificationsPermission ->
                    upd(
                        PushNotificationsHeadless.State,
                        PushNotificationsHeadless.Effects.RequestPostNotificationsPermission
                    )
            }
        }
    },
    deps, savedStateHandle
)
