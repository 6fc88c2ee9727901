/*
 * An in-app notification built from a push, made Parcelable by hand. writeToParcel and
 * createFromParcel must read and write the six fields in the same order. The type is stored by its
 * enum name and restored with valueOf, so renaming an enum constant stops older parcels from being
 * read.
 */
package com.privovik.squire.data.notifications

import android.os.Parcel
import android.os.Parcelable

import com.privovik.resources.Image
import com.privovik.resources.Text


data class SquireForegroundNotification(
    val title: Text,
    val message: Text,
    val iconRes: Image,
    val type: NotificationType,
    val confirmationCode: String?,
    val appointmentId: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // Title, message and icon are written as nested Parcelables, and the matching reads use
        // this class's class loader to find their concrete types.
        out.writeParcelable(title, i)
        out.writeParcelable(message, i)
        out.writeParcelable(iconRes, i)
        // Written as a name string because the enum is not itself parcelled.
        out.writeString(type.name)
        out.writeString(confirmationCode)
        out.writeString(appointmentId)
    }

    companion object CREATOR : Parcelable.Creator<SquireForegroundNotification> {
        override fun createFromParcel(parcel: Parcel): SquireForegroundNotification {
            return SquireForegroundNotification(
                title = parcel.readParcelable<Text>(SquireForegroundNotification::class.java.classLoader)!!,
                message = parcel.readParcelable<Text>(SquireForegroundNotification::class.java.classLoader)!!,
                iconRes = parcel.readParcelable<Image>(SquireForegroundNotification::class.java.classLoader)!!,
                type = NotificationType.valueOf(parcel.readString()!!),
                confirmationCode = parcel.readString(),
                appointmentId = parcel.readString(),
            )
        }

        /**
         * Required by Parcelable.Creator for arrays of this type.
         */
        override fun newArray(size: Int): Array<SquireForegroundNotification?> {
            return arrayOfNulls(size)
        }
    }
}
