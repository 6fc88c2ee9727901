package com.privovik.squire.data.notifications

/** The kinds of push the app shows as a foreground banner. */
enum class NotificationType {
    BOOKED,
    CANCELLED,
    UPDATED,
    REBOOK_REMINDER,
}
