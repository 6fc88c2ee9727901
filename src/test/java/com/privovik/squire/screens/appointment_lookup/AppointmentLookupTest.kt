/*
 * Starts MainActivity with a stored shop and barber, opens the appointment lookup through the root
 * flow's view model and types a code into it. One test books on the test application's server and
 * enters that booking's confirmation code, expecting the booking's row on the home and the lookup
 * gone. The other enters a code the server never issued and expects the field to be marked
 * Invalid. After each test the server is closed and Toothpick is reset.
 */
package com.privovik.squire.screens.appointment_lookup

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.root.RootFlowFragment
import com.privovik.squireui.inputs.VerificationCodeTextfield
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferenceStore
import toothpick.Toothpick

/** The appointment lookup, opened from the home's look-up link: a reservation's code finds its booking for the home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class AppointmentLookupTest {

    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    @After
    fun tearDown() {
        app.server.close()
        Toothpick.reset()
    }

    /** The started app's lookup with [code] entered. */
    private fun lookUp(code: String): MainActivity {
        // Saved before the activity is built, so the app starts with this shop and barber already
        // chosen.
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().firstOrNull() }
        // The barber's name being shown marks the home as ready before the lookup is asked for.
        waitFor { activity.findViewById<View>(R.id.barberName)?.takeIf { it.isShown } }
        // Sends the output the home's look-up link produces, without tapping the link.
        root.viewModel.onHomeMainFlowOutput(HomeMainFlow.Output.Navigation.OpenLookUpAppointment)
        waitFor { activity.findViewById<VerificationCodeTextfield>(R.id.appointment_lookup_code)?.takeIf { it.isShown } }.input.setText(code)
        return activity
    }

    @Test
    fun `a reservation's code shows its booking on the home`() {
        val id = app.server.book(null, "barber-1", listOf("svc-cut"), ZonedDateTime.of(2030, 3, 5, 14, 30, 0, 0, ZoneId.of("America/New_York")))
        val activity = lookUp(app.server.appointment(id)!!.confirmationCode)

        // The booking's row follows the barber's video row.
        waitFor {
            // Scrolling on every poll brings row 1 into view whenever the list exists, however
            // late the list fills.
            activity.findViewById<RecyclerView>(R.id.list)?.scrollToPosition(1)
            activity.findViewById<TextView>(R.id.barber_primary_service)?.takeIf { it.isShown && it.text.contains("Haircut") }
        }
        // The lookup has closed once its code field is no longer in the view tree.
        waitFor { true.takeIf { activity.findViewById<View>(R.id.appointment_lookup_code) == null } }
    }

    @Test
    fun `an unknown code is marked wrong`() {
        val activity = lookUp("ZZZZZZ")
        val field = activity.findViewById<VerificationCodeTextfield>(R.id.appointment_lookup_code)!!
        waitFor { field.takeIf { it.state == VerificationCodeTextfield.State.Invalid } }
        assertEquals(true, field.isShown)
    }

    /**
     * Each round advances the main looper's clock by 100 ms, so posts delayed up to that long also
     * run, then returns the first non-null value or fails after 30 seconds.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "Timed out" }
            Thread.sleep(20)
        }
    }
}
