package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/** What the customer has chosen so far: the shop and, for the appointment, barber, services and time. */
@Parcelize
data class BookingOrderSelection(
    val shop: Shop? = null,
    val apptOrderSelection: ApptOrderSelection? = null,
    val needsApproval: Boolean = false,
) : Parcelable {

    /**
     * One appointment: the barber chosen (or any), the barber the shop's cart gave it
     * ([defaultBarber]), services, time, and once the cart is made its tip choices ([tipInfo]).
     */
    @Parcelize
    data class ApptOrderSelection(
        val selectedBarber: SelectedBarberInfo? = null,
        val services: List<Service>? = null,
        val timeInfo: SelectedTimeInfo? = null,
        val defaultBarber: SelectedBarberInfo? = null,
        val tipInfo: TipInfo? = null,
        val isInPersonPayment: Boolean = false,
    ) : Parcelable

    /** What the chosen barber allows for paying: booking now and paying at the shop. */
    data class PaymentOptions(val isBookNoPayEnable: Boolean)

    sealed class SelectedTimeInfo : Parcelable {
        @Parcelize
        data class TimeSlot(val dateTime: ShopDateTime?) : SelectedTimeInfo()

        @Parcelize
        data class WaitingList(val date: LocalDate?) : SelectedTimeInfo()
    }

    /** The cart offers tips for the appointment (the shop's tips for its barber). */
    val isTippingEnabled: Boolean get() = apptOrderSelection?.tipInfo != null

    val paymentOptions: PaymentOptions
        get() = PaymentOptions((apptOrderSelection?.selectedBarber as? SelectedBarberInfo.WithBarber)?.barber?.bookNoPay == true)

    /** Shop, services and a time slot chosen: the cart can be made. */
    val isComplete: Boolean
        get() = shop != null && !apptOrderSelection?.services.isNullOrEmpty() &&
            (apptOrderSelection?.timeInfo as? SelectedTimeInfo.TimeSlot)?.dateTime != null
}

/** The barber chosen for an appointment, or any barber of the shop. */
sealed class SelectedBarberInfo : Parcelable {
    @Parcelize
    data object AnyBarber : SelectedBarberInfo()

    @Parcelize
    data class WithBarber(val barber: Barber) : SelectedBarberInfo()
}
