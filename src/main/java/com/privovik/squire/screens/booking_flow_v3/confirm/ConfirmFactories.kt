/*
 * Builds the confirmation's `Deps` and view model from the scope, each constructor argument
 * fetched with `get()`, by type.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm

import com.github.terrakok.cicerone.Router
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.utils.mvu.FlowNavigation

/**
 * The seven `get()` calls fill the arguments in constructor order. The router is looked up with
 * the `FlowNavigation` name because it is qualified.
 */
class `BookingConfirmFlow$Deps__Factory` : BookingFactory<BookingConfirmFlow.Deps>({
    BookingConfirmFlow.Deps(
        it.get(), it.get(), it.get(), it.get(), it.get(), it.get(), it.get(),
        it.getInstance(Router::class.java, FlowNavigation::class.java.name),
    )
})

class BookingConfirmFlowViewModel__Factory : BookingFactory<BookingConfirmFlowViewModel>({ BookingConfirmFlowViewModel(it.get(), it.get()) })
