/*
 * Contract for saving a reservation code and reading one back, which is never null.
 */
package com.privovik.squire.data.network.di.providers

interface ReservationCodeStorage {
    fun saveReservationCode(reservationCode: String)
    fun getReservationCode(): String
}
