/*
 * Decides whether the booking cart is shown and builds its text pieces from the current booking
 * selection. Each function reads only its arguments and keeps no state, so callers may use them in
 * any order. Results depend on the shop, the single appointment selection, its services and its
 * selected tip.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import com.privovik.resources.Text
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.utils.priceText

/**
 * In shouldShowCart, a null currentScreen passes all three screen checks. A null appointment
 * selection makes selectedBarber null, and null is not AnyBarber. So when group appointments are
 * enabled, the cart is hidden only on ChooseLocation, ChooseBarber or ChooseTime, on ChooseService
 * with no services, or when AnyBarber is chosen.
 */
object BookingCartV2Mapper {

    /**
     * @param currentScreen is the current screen in the booking flow
     * @param orderSelection is the current order selection in the booking flow
     * @return true if we should show the cart on the current screen, false otherwise
     */
    fun shouldShowCart(
        currentScreen: CurrentScreen?,
        orderSelection: BookingOrderSelection
    ): Boolean = orderSelection.shop?.groupAppointmentsEnabled == true &&
            currentScreen != CurrentScreen.ChooseLocation &&
            currentScreen != CurrentScreen.ChooseBarber &&
            currentScreen != CurrentScreen.ChooseTime &&
            !(currentScreen is CurrentScreen.ChooseService &&
                    orderSelection.apptOrderSelection?.services.isNullOrEmpty()) &&
            orderSelection.apptOrderSelection?.selectedBarber !is SelectedBarberInfo.AnyBarber

    /**
     * True only when a shop is set and the appointment selection exists with at least one service;
     * a null or empty service list gives false.
     */
    fun hasServicesSelected(
        orderSelection: BookingOrderSelection
    ): Boolean = orderSelection.apptOrderSelection.let { appt ->
        orderSelection.shop != null && appt != null && !appt.services.isNullOrEmpty()
    }

    fun toServiceText(
        serviceToChoose: Service?,
        isPackage: Boolean
    ): Text.PlainText? = serviceToChoose?.let {
        // A null service gives null; for a package the name gets a "+ " prefix, so a service named
        // Shave yields "+ Shave".
        Text.PlainText("${if (isPackage) "+ " else ""}${serviceToChoose.name}")
    }

    fun buildTipTotalText(
        bookingInfo: BookingInfo
    ): Text? {
        // listOfNotNull yields zero or one appointment selection, so this is that selection's
        // services, or an empty list when the selection or its services are null.
        val bookingApplicationItems = listOfNotNull(bookingInfo.orderSelection.apptOrderSelection).mapNotNull {
            it.services
        }.flatten()

        val tips = if (bookingInfo.orderSelection.isTippingEnabled) {
            listOfNotNull(bookingInfo.orderSelection.apptOrderSelection).sumOf {
                // A missing tip at any level counts as 0L, and with tipping off the total is 0L
                // whatever tip is selected.
                it.tipInfo?.selectedTip?.amount?.amount ?: 0L
            }
        } else 0L
        return priceText(tips, bookingApplicationItems)
    }
}
