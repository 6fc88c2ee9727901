package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

/** The shop's agreements the customer accepts before booking. */
object BookingAgreementPrompts {
    sealed class Output {
        data object Accepted : Output()
        data object Declined : Output()
    }

    interface ParentListener {
        fun onBookingAgreementPromptsOutput(output: Output)
    }
}
