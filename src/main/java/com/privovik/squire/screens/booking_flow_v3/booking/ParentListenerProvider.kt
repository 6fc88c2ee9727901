/*
 * Supplies the parent listener for one booking child screen, chosen by a KIND constant.
 * BookingFlowModule creates one instance per listener type, each with its own kind, and Toothpick
 * calls get() when that type is injected. The fragment reference is kept, so the listener comes
 * from the fragment at injection time.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_ABOUT_LOCATION
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_AGREEMENT_PROMPTS
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_CART
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_CART_V2
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_CHOOSE_BARBER
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_CHOOSE_LOCATION
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_CHOOSE_SERVICE
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_CHOOSE_TIME
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_CONFIRM
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_MAP
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_NEW_FEATURE
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_PERMISSIONS
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_PROCESSING
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowModule.Companion.KIND_THANK_YOU
import javax.inject.Provider

/**
 * The provider returns the flow's view model, which implements every listener type bound in
 * BookingFlowModule, so one class serves them all.
 */
class ParentListenerProvider(
    private val fragment: BookingFlowFragment,
    private val routerKind: Int
) : Provider<BookingFlowViewModel> {

    // Every kind is served by the fragment's parent listener.
    override fun get(): BookingFlowViewModel {
        // The fragment is asked on each get() call rather than once at construction, so the result
        // is whatever parentListener() returns at injection time.
        return when (routerKind) {
            // Each KIND branch and the else branch make the same call, so an unknown or duplicate
            // routerKind still yields the view model. To give one kind a different listener,
            // change only its branch.
            KIND_CHOOSE_LOCATION -> fragment.parentListener()
            KIND_CHOOSE_BARBER -> fragment.parentListener()
            KIND_CHOOSE_SERVICE -> fragment.parentListener()
            KIND_CHOOSE_TIME -> fragment.parentListener()
            KIND_AGREEMENT_PROMPTS -> fragment.parentListener()
            KIND_CONFIRM -> fragment.parentListener()
            KIND_PROCESSING -> fragment.parentListener()
            KIND_CART -> fragment.parentListener()
            KIND_CART_V2 -> fragment.parentListener()
            KIND_THANK_YOU -> fragment.parentListener()
            KIND_ABOUT_LOCATION -> fragment.parentListener()
            KIND_MAP -> fragment.parentListener()
            KIND_PERMISSIONS -> fragment.parentListener()
            // A kind added to BookingFlowModule without a branch here falls to else, so the when
            // never throws for an unmatched Int.
            KIND_NEW_FEATURE -> fragment.parentListener()
            else -> fragment.parentListener()
        }
    }
}
