package com.privovik.squire.screens.appointment_details.add_promo

/** Adding a promo code to an appointment, as the details screen hears of it. */
object AppointmentAddPromo {

    sealed class Output

    interface ParentListener {
        fun onAddPromoOutput(output: Output)
    }
}
