package com.privovik.squire.screens.appointment_list

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The appointment list's contract as the root flow uses it: the inputs it is sent and what it
 * reports to its parent. The screen itself is not in the build yet.
 */
object AppointmentList {

    sealed class Input

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Output

    interface ParentListener {
        fun onAppointmentListOutput(output: Output)
    }
}
