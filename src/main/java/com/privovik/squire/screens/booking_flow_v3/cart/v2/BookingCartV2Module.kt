/*
 * Toothpick module created for the cart bottom sheet fragment; it declares no bindings of its own.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import toothpick.config.Module

class BookingCartV2Module(
    fragment: BookingCartV2BottomSheetFragment,
) : Module()
