package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squireui.label.Label
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/** The "add to calendar" action of a booked appointment. */
data class BookingThankYouAddToCalendarListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations

/** The barber (avatar, name, price) over the main service and its price. */
data class BookingThankYouBarberAndMainServiceListItem(
    val itemId: String,
    val barberPhotoUrl: String?,
    val barberAvatarLabel: Text,
    val barberName: String?,
    val barberNamePrice: Text,
    val serviceName: Text,
    val serviceNamePrice: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {
    override val id: String get() = itemId
}

/** The appointment's confirmation code, copied on a tap. */
data class BookingThankYouConfirmationCodeListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val title: Text,
    val code: Text,
    val copyIcon: Image,
    val confirmationCode: String,
) : SquireUniqueListItem(), HasDecorations

/** How the order is paid: the card's icon and label, and a tag. */
data class BookingThankYouPaymentMethodListItem(
    override val id: String,
    val icon: Image,
    val label: Text,
    override var decorations: List<Decoration> = emptyList(),
    val tag: Label?,
) : SquireUniqueListItem(), HasDecorations

/** The subtotal with the taxes and fees, expanded on a tap. */
data class BookingThankYouTaxesAndFeesListItem(
    override val id: String,
    val subTotalPrice: Text,
    val taxAndFeesPrice: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations

/** The tip of the appointment at [appointmentIndex], changeable after booking. */
data class BookingThankYouTipChangeListItem(
    override val id: String,
    val tipInfo: TipInfo?,
    val appointmentIndex: Int,
    val shouldAllowPreviewingBarberFee: Boolean,
    val enterAnimationPending: Boolean,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations

/** Asks a new customer to verify the phone ending in [lastDigits]. */
data class BookingThankYouVerifyPhoneListItem(
    override val id: String,
    val lastDigits: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations

/** The waiting-list entry: status, subtitle and the position in the list. */
data class BookingThankYouWaitingListInfoListItem(
    override val id: String,
    val title: Text,
    val subtitle: Text,
    val waitingListPosition: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations
