package com.privovik.squire.data.features.appointments

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.Money
import com.privovik.common.time.ShopDateTime
import com.squareup.moshi.Json
import java.io.Serializable

object Appointment {

    /** Written in lower case ("booked", "canceled", …) by AppointmentStatusJsonAdapter. */
    enum class Status { BOOKED, CONFIRMED, CHECKED_IN, COMPLETED, CANCELED, NO_SHOW, UNKNOWN }

    /** Written in lower case by AppointmentPaymentStatusJsonAdapter. */
    enum class PaymentStatus { UNPAID, PREPAID, PAID, REFUNDED, UNKNOWN }

    enum class PaymentType {
        @Json(name = "card") Card,
        @Json(name = "cash") Cash,
        @Json(name = "gift_card") GiftCard,
        Unknown
    }

    /** An appointment the customer has, as the home and appointment screens show it. */
    data class Booked(
        val id: String,
        val confirmationCode: String,
        val status: Status,
        val paymentStatus: PaymentStatus,
        val startTime: ShopDateTime,
        val endTime: ShopDateTime,
        val shopId: String,
        val shopName: String,
        val barberId: String?,
        val barberName: String?,
        val serviceNames: List<String>,
        val total: Money,
        val canCancel: Boolean,
        val canRate: Boolean,
        val rating: Int?
    ) : Parcelable, Serializable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeSerializable(this)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Booked> {
                override fun createFromParcel(parcel: Parcel) = parcel.readSerializable() as Booked
                override fun newArray(size: Int) = arrayOfNulls<Booked>(size)
            }
        }
    }
}
