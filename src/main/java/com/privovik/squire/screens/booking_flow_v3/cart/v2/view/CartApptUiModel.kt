/*
 * Holds the display data for one cart appointment card, which CartAppointmentView.bindAppointment
 * consumes. Null fields make their parts of the card fall back or hide.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2.view

import com.privovik.resources.Text
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo

data class CartApptUiModel(
    val barberInfo: SelectedBarberInfo?,
    val mainService: Service?,
    val mainServicePriceText: Text?,
    val addonServices: List<Service>,
    val subTotalPriceText: Text?,
    val timeInfo: BookingOrderSelection.SelectedTimeInfo?,
    val tipInformation: TipInfo?,
    val shouldDisplayTipsSelection: Boolean,
) {
    /**
     * Computed once at construction using Text equality. When the two texts are equal, the card
     * hides the main service price.
     */
    val hasPriceDifference = subTotalPriceText != mainServicePriceText
}
