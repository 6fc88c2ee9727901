package com.privovik.squire.screens.appointment_details

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The appointment details' contract as the root flow uses it: the inputs it is sent and what it
 * reports to its parent. The screen's own state and messages come with the screen.
 */
object AppointmentDetails {

    sealed class Input

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Output

    interface ParentListener {
        fun onAppointmentDetailsOutput(output: Output)
    }
}
