package com.privovik.squire.utils

import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.SaleOrder
import com.privovik.squireui.rows.RowPayment

/** A sale order's payment as the payment row shows it: its kind, and the card's last digits. */
fun SaleOrder.Payment.toPaymentSource(): RowPayment.UiPaymentSource = when (type) {
    Appointment.PaymentType.GiftCard -> RowPayment.UiPaymentSource(RowPayment.UiPaymentType.GIFTCARD, "Gift card")
    Appointment.PaymentType.Cash -> RowPayment.UiPaymentSource(RowPayment.UiPaymentType.CASH, "Cash")
    else -> RowPayment.UiPaymentSource(RowPayment.UiPaymentType.CARD, listOfNotNull("Card", last4?.let { "•••• $it" }).joinToString(" "))
}
