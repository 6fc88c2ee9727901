/*
 * Claims a list entry for this delegate only when it is a BarberMoreAppointmentsItem; list and
 * position are ignored.
 */
package com.privovik.squire.screens.home.personalapp.barber

class BarberMoreAppointmentsMatcher : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, list: List<Any?>, position: Int): Boolean {
        return item is BarberMoreAppointmentsItem
    }
}
