/*
 * Bundles a state, a message, an optional primary booked appointment and two lists of booked
 * appointments, and flattens them to and from an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order: the state name, the message,
 * a 0/1 flag for the primary appointment, then each list as a count followed by its elements.
 * State also carries Moshi JSON names that match its values.
 */
package com.privovik.squire.data.features.appointments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class HomeAppointmentsInfo(
    val state: State,
    val message: String,
    val primaryAppointment: Appointment.Booked?,
    val upcomingAppointments: List<Appointment.Booked>,
    val pastAppointments: List<Appointment.Booked>
) : Parcelable {


    /**
     * The parcel stores the constant's name rather than value, and createFromParcel reads it back
     * with valueOf, so renaming a constant changes what parcels contain.
     */
    @JsonClass(generateAdapter = false)
    @Keep
    enum class State(val value: String) {
        @Json(name = "rebook")
        Rebook("rebook"),

        @Json(name = "remind")
        Remind("remind"),

        @Json(name = "confirm")
        Confirm("confirm"),

        @Json(name = "show")
        Show("show"),

        @Json(name = "unknown")
        Unknown("unknown"),
        ;
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state.name)
        parcel.writeString(message)
        if (primaryAppointment == null) {
            // The flag tells the reader whether an appointment follows, and 0 means nothing else
            // is written for it.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            primaryAppointment.writeToParcel(parcel, flags)
        }
        // Each list is written as its size followed by its elements.
        parcel.writeInt(upcomingAppointments.size)
        for (ele in upcomingAppointments) {
            ele.writeToParcel(parcel, flags)
        }
        parcel.writeInt(pastAppointments.size)
        for (ele in pastAppointments) {
            ele.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<HomeAppointmentsInfo> {
        /**
         * Reads in the exact order writeToParcel wrote, and a null string or an unknown state name
         * throws here.
         */
        override fun createFromParcel(parcel: Parcel) = HomeAppointmentsInfo(
            state = State.valueOf(parcel.readString()!!),
            message = parcel.readString()!!,
            primaryAppointment = if (parcel.readInt() == 0) null else
                Appointment.Booked.CREATOR.createFromParcel(parcel),
            upcomingAppointments = parcel.readInt().let { count ->
                ArrayList<Appointment.Booked>(count).apply {
                    // For example, a count of 2 reads two Booked records back to back from the
                    // current parcel position.
                    repeat(count) {
                        add(Appointment.Booked.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            pastAppointments = parcel.readInt().let { count ->
                ArrayList<Appointment.Booked>(count).apply {
                    repeat(count) {
                        add(Appointment.Booked.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )


        override fun newArray(size: Int) = arrayOfNulls<HomeAppointmentsInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeAppointmentsInfo> = Creator()
    }
}
