/*
 * Plain data rows. homeBarberDelegates' matchers tell them apart by class, and
 * HomeBarberFragment.items builds them.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.CustomerBookingSummary

/** The barber home's rows, one class per row type its delegates match. */
data class BarberPrimaryAppointmentItem(val booking: CustomerBookingSummary.CustomerBooking)

/**
 * initial is the character shown for the row, taken from the barber's first name, or '?' when
 * unknown.
 */
data class BarberAdditionalAppointmentItem(val booking: CustomerBookingSummary.CustomerBooking, val initial: Char)

/**
 * count is how many bookings were left out of the list.
 */
data class BarberMoreAppointmentsItem(val count: Int)

data class BlockedBarberDescriptionListItem(val title: Text, val description: Text)

data class BarberShowcaseListItem(val imageUrl: String?)

/**
 * The row carries either a URL or a resource ID for its video.
 */
data class BarberVideoTextListItem(val text: Text, val videoUrl: String?, val videoResource: Int?, val saturated: Boolean)
