/*
 * Maps each notification type to its default title string and its icon drawable. A type missing
 * from titleResources only works when the push carries its own title. A type missing from
 * iconResources is always dropped.
 */
package com.privovik.squire.data.notifications

import com.privovik.squire.R

val titleResources = mapOf(
    NotificationType.BOOKED to R.string.header_appointment_confirmed,
    NotificationType.CANCELLED to R.string.dialog_header_appt_cancelled,
    NotificationType.UPDATED to R.string.dialog_header_appt_updated,
    NotificationType.REBOOK_REMINDER to R.string.action_rebook
)

val iconResources = mapOf(
    NotificationType.BOOKED to R.drawable.ic_squire_logo,
    NotificationType.CANCELLED to R.drawable.ic_cancel_push,
    NotificationType.UPDATED to R.drawable.ic_squire_logo,
    NotificationType.REBOOK_REMINDER to R.drawable.ic_squire_logo
)
