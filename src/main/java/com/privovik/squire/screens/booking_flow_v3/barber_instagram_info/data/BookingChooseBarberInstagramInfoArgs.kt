/*
 * Wraps a single Barber as a Parcelable argument. Reading and writing are both handed to Barber
 * itself, so the parcel holds exactly Barber's own encoding and nothing else.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data

import android.os.Parcel
import android.os.Parcelable

import com.privovik.squire.data.features.barbers.Barber

data class BookingChooseBarberInstagramInfoArgs(
    val barber: Barber
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingChooseBarberInstagramInfoArgs> = Creator()
    }

    class Creator : Parcelable.Creator<BookingChooseBarberInstagramInfoArgs> {
        override fun createFromParcel(parcel: Parcel): BookingChooseBarberInstagramInfoArgs =
            BookingChooseBarberInstagramInfoArgs(barber = Barber.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<BookingChooseBarberInstagramInfoArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        barber.writeToParcel(dest, flags)
    }
}
