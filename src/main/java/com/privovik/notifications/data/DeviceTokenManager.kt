/*
 * Registers this device's push-messaging token with the backend, but only while the messaging
 * config is enabled. refreshDeviceToken asks FirebaseMessaging for the current token, turns its
 * completion listener into a suspending call, and passes any non-null token to
 * onDeviceTokenUpdated. onDeviceTokenUpdated wraps the token in a SetDeviceTokenRequest and posts
 * it through sendDevice, where success and failure are logged rather than returned.
 */
package com.privovik.notifications.data

import com.privovik.common.trymonad.Try
import com.privovik.notifications.MessagingServiceConfig
import com.privovik.notifications.data.api.DeviceTokenApi
import com.privovik.notifications.data.api.SetDeviceTokenRequest
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.ErrorReporter

class DeviceTokenManager @Inject constructor(
    private val api: DeviceTokenApi,
    private val config: MessagingServiceConfig,
) {
    suspend fun onDeviceTokenUpdated(token: String) {
        // When the config is disabled the call does nothing: no log and no request.
        if (!config.isEnabled()) return

        ErrorReporter.log("FCM token updated: $token")
        val request = SetDeviceTokenRequest(
            deviceToken = token,
            deviceType = "Android",
            bundleIdentifier = config.bundleIdentifier()
        )
        // Passing null makes sendDevice use the postDeviceToken endpoint, which has no header.
        sendDevice(null, request)
    }

    suspend fun refreshDeviceToken() {
        if (!config.isEnabled()) return

        // The listener resumes the coroutine once; a failed task resumes with null, so the elvis
        // return below skips the upload.
        val token = suspendCoroutine<String?> { cont ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    ErrorReporter.logError("Fetching FCM registration token failed", task.exception)
                    cont.resume(null)
                } else {
                    cont.resume(task.result)
                }
            }
        } ?: return

        onDeviceTokenUpdated(token)
    }

    private suspend fun sendDevice(token: String?, request: SetDeviceTokenRequest) {
        // Without a token the request goes out without an Authorization header
        val result = if (token != null) {
            api.postDeviceTokenAuthorized(token, request)
        } else {
            api.postDeviceToken(request)
        }
        // Both branches only log, so callers never learn the outcome.
        when (result) {
            is Try.Success -> ErrorReporter.log("Device token sent successfully")
            is Try.Failure -> ErrorReporter.logError("Failed to send device token", result.error)
        }
    }
}
