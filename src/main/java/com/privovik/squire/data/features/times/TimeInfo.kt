/*
 * Holds one time-of-day slot in three variants that share a LocalTime and an availability flag and
 * can be passed between Android components as Parcelables. Each variant writes its fields to a
 * Parcel in a fixed order and reads them back in the same order through a Parcel constructor,
 * which its CREATOR calls. The two sides must change together, or reading will misalign.
 * ShopTimeInfo adds barber ids, GroupApptTimeInfo adds a selection flag, and BarberTimeInfo adds
 * nothing.
 */
package com.privovik.squire.data.features.times

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalTime

/**
 * Because the class is sealed, a when over TimeInfo can cover ShopTimeInfo, GroupApptTimeInfo and
 * BarberTimeInfo without an else branch.
 */
sealed class TimeInfo : Parcelable {
    abstract val time: LocalTime
    abstract val available: Boolean

    data class ShopTimeInfo(
        override val time: LocalTime,
        override val available: Boolean,
        val barberIds: List<String>
    ) : TimeInfo() {
        /**
         * Reads the time, then the flag, then the ids, matching writeToParcel. Any non-zero int
         * reads back as true, and a null string list from the parcel fails the !! check.
         */
        constructor(parcel: Parcel) : this(
            parcel.readSerializable() as LocalTime,
            parcel.readInt() != 0,
            parcel.createStringArrayList()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // LocalTime is written through Java serialization, since Parcel has no dedicated
            // method for it.
            parcel.writeSerializable(time)
            parcel.writeInt(if (available) 1 else 0)
            parcel.writeStringList(barberIds)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion must be named CREATOR, because Android finds it by that field name when
         * unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<ShopTimeInfo> {
            override fun createFromParcel(parcel: Parcel): ShopTimeInfo {
                return ShopTimeInfo(parcel)
            }

            /**
             * Returns an array of nulls of the requested size for the caller to fill.
             */
            override fun newArray(size: kotlin.Int): Array<ShopTimeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GroupApptTimeInfo(
        override val time: LocalTime,
        override val available: Boolean,
        val selected: Boolean
    ) : TimeInfo() {
        /**
         * Both booleans are read as ints in the order written, available first and then selected.
         * Swapping them on only one side would silently exchange the two flags.
         */
        constructor(parcel: Parcel) : this(
            parcel.readSerializable() as LocalTime,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(time)
            parcel.writeInt(if (available) 1 else 0)
            parcel.writeInt(if (selected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GroupApptTimeInfo> {
            override fun createFromParcel(parcel: Parcel): GroupApptTimeInfo {
                return GroupApptTimeInfo(parcel)
            }

            override fun newArray(size: kotlin.Int): Array<GroupApptTimeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class BarberTimeInfo(
        override val time: LocalTime,
        override val available: Boolean
    ) : TimeInfo() {
        /**
         * Only the time and the flag are read, in the same order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readSerializable() as LocalTime,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(time)
            parcel.writeInt(if (available) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BarberTimeInfo> {
            override fun createFromParcel(parcel: Parcel): BarberTimeInfo {
                return BarberTimeInfo(parcel)
            }

            override fun newArray(size: kotlin.Int): Array<BarberTimeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
