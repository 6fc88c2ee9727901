package com.privovik.squire.screens.appointment_details

import com.privovik.common.trymonad.Try
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.Msg
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Cancelling an appointment: one request at a time, a failure lets the customer try again. */
class AppointmentCancelTest {

    private val idle = State(AppointmentCancel.Args("appt-1"))

    @Test
    fun confirmSendsOneRequestAndAFailureAllowsRetry() {
        val cancelling = AppointmentCancel.update(Msg.ConfirmClicked, idle)
        assertEquals(setOf(AppointmentCancel.Effects.Cancel("appt-1")), cancelling.effects)
        assertTrue(AppointmentCancel.update(Msg.ConfirmClicked, cancelling.state).effects.isEmpty())

        val failed = AppointmentCancel.update(Msg.CancelResult(Try.Failure(IllegalStateException())), cancelling.state)
        assertEquals(idle.copy(failed = true), failed.state)
        assertTrue(failed.effects.isEmpty())
        assertEquals(setOf(AppointmentCancel.Effects.Cancel("appt-1")), AppointmentCancel.update(Msg.ConfirmClicked, failed.state).effects)
    }
}
