package com.privovik.notifications

import com.google.firebase.messaging.RemoteMessage

/** Handles what the push service delivers: its messages, and a push's data while the app runs. */
interface MessageHandler {
    fun onMessageReceived(remoteMessage: RemoteMessage)

    fun onMessageSent(remoteMessage: RemoteMessage)

    fun handleMessage(data: Map<String, String>)
}
