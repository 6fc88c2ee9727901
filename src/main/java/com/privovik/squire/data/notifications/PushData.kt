package com.privovik.squire.data.notifications

/** A push's data: its type and text, and the appointment it is about. */
data class PushData(
    val title: String?,
    val type: NotificationType,
    val message: String,
    val confirmationCode: String?,
    val appointmentId: String?,
)

/** The push's fields by key; null when its type is unknown or it carries no message. */
fun Map<String, String>.toPushData(): PushData? {
    val type = NotificationType.entries.firstOrNull { it.name.equals(get("type"), ignoreCase = true) } ?: return null
    return PushData(get("title"), type, get("message") ?: return null, get("confirmationCode"), get("appointmentId"))
}
