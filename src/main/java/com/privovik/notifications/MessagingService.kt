package com.privovik.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privovik.notifications.data.DeviceTokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import toothpick.Toothpick

/**
 * What the push service (Firebase Cloud Messaging) calls, declared in the manifest for its messaging
 * event: a received message goes to the app's [MessageHandler], a new registration token to the
 * backend through [DeviceTokenManager].
 */
class MessagingService : FirebaseMessagingService() {

    private val scope get() = Toothpick.openScope(application)

    override fun onMessageReceived(message: RemoteMessage) {
        val handler = scope.getInstance(MessageHandler::class.java)
        handler.onMessageReceived(message)
        handler.handleMessage(message.data)
    }

    override fun onNewToken(token: String) {
        scope.getInstance(CoroutineScope::class.java).launch {
            scope.getInstance(DeviceTokenManager::class.java).onDeviceTokenUpdated(token)
        }
    }
}
