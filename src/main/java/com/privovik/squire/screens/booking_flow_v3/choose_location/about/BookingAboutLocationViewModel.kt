/*
 * Starts from the Args' shop with the choose action visible and no effects, and a restore keeps
 * the state with no effects. Choose sends LocationSelected to the parent. Close exits through the
 * router and sends Close.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd

/** The about sheet: its choose reports the shop, its close leaves. */
class BookingAboutLocationViewModel(
    savedStateHandle: SavedStateHandle,
    deps: BookingAboutLocation.Deps,
) : EffektViewModel<BookingAboutLocation.State, BookingAboutLocation.Msg, BookingAboutLocation.Deps>(
    Upd(BookingAboutLocation.State(BookingAboutLocation.shopInfoOf(deps.args.shop, confirmVisible = true))),
    { Upd(it) },
    { msg, state ->
        when (msg) {
            // The sheet does not exit on choose. The parent decides what happens next.
            BookingAboutLocation.Msg.OnChooseClicked ->
                Upd(state, setOf(BookingAboutLocation.Effects.NotifyParent(BookingAboutLocation.Output.LocationSelected(state.shopInfo.location))))
            // Close both leaves the sheet and tells the parent, which then clears its aboutShop.
            BookingAboutLocation.Msg.OnCloseClicked ->
                Upd(state, setOf(BookingAboutLocation.Effects.close(), BookingAboutLocation.Effects.NotifyParent(BookingAboutLocation.Output.Close)))
        }
    },
    deps, savedStateHandle,
)
