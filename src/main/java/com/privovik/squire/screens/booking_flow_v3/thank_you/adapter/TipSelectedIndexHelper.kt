/*
 * Holds a changeable apptIndex alongside an onTipSelected callback taking two Ints.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

class TipSelectedIndexHelper(
    var apptIndex: Int,
    val onTipSelected: (Int, Int) -> Unit,
)
