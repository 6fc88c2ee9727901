package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.squire.data.features.times.TimeInfo
import java.time.LocalDate

/** One appointment's times of a group booking on [date], in [spanCount] columns, maybe with "show all". */
data class BookingChooseTimeGroupApptTimeslotsGridWorkingItem(
    val date: LocalDate,
    val appointmentId: String,
    val groupSize: Int,
    val spanCount: Int,
    val timeslots: List<TimeInfo>,
    val showAllButton: Boolean,
    val showAllEnabled: Boolean,
)
