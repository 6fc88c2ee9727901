/*
 * Turns push payloads that reach the app into in-app foreground notifications. handleMessage
 * converts the data map, then picks a title and an icon by notification type. It builds a
 * SquireForegroundNotification and emits it into the shared SquireForegroundNotifications stream.
 * If either lookup fails, it logs an error and emits nothing. The emit runs in a coroutine on the
 * injected scope, so delivery happens after handleMessage returns. The received and sent callbacks
 * do nothing.
 */
package com.privovik.squire.data.notifications

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.ErrorReporter

import com.privovik.notifications.MessageHandler
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

class ForegroundNotificationMessageHandler @Inject constructor(
    private val squireForegroundNotifications: SquireForegroundNotifications,
    private val coroutineScope: CoroutineScope,
) : MessageHandler{
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Don't need
    }

    override fun onMessageSent(remoteMessage: RemoteMessage) {
        // Don't need
    }

    override fun handleMessage(data: Map<String, String>) {
        // If the map cannot be converted, the whole chain yields null and nothing is emitted.
        data.toPushData()?.let { data ->
            // A title sent with the push wins over the type's default title
            val title: Text = data.title?.let { title ->
                Text.PlainText(title)
            } ?: titleResources[data.type]?.let { titleRes ->
                Text.ResText(titleRes)
            } ?: let {
                ErrorReporter.e("Got a push with invalid title, aborting type: ${data.type}")
                // let is inline, so this return leaves handleMessage itself, not just the lambda.
                return
            }
            // return@let makes the built notification the result of the outer let, which the final
            // let then emits.
            iconResources[data.type]?.let { iconRes ->
                return@let SquireForegroundNotification(
                    title = title,
                    message = Text.PlainText(data.message),
                    iconRes = Image.ResImage(iconRes), type = data.type,
                    confirmationCode = data.confirmationCode,
                    appointmentId = data.appointmentId
                )
            } ?: let {
                ErrorReporter.e("Got a push with invalid icon, aborting type: ${data.type}")
                return
            }
        }?.let {
            // emit is a suspending call, so it is launched on the injected scope.
            coroutineScope.launch {
                squireForegroundNotifications.emit(it)
            }
        }
    }

}
