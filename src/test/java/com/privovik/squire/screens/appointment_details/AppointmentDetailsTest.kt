/*
 * Robolectric tests for the appointment details screen, reached by tapping the in-app notification
 * that MessagingService shows for a push about a booking on the test server. openDetails books a
 * haircut for cust-1 with barber-1 and sets the personal-app config. It then starts MainActivity,
 * waits past the splash, delivers the push, taps it and waits for the shop name. Each test then
 * drives one action: calendar, cancel and rebook, reschedule, directions, rating or promo codes.
 * External apps are made resolvable with shadow package-manager entries, and started intents are
 * read back from the activity's shadow. settle polls the main looper until a condition holds, and
 * waitFor builds on it to return a value.
 */
package com.privovik.squire.screens.appointment_details

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.privovik.common.time.ShopDateTime
import com.google.firebase.messaging.RemoteMessage
import com.privovik.notifications.MessagingService
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionFragment
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferenceStore
import toothpick.Toothpick

/** An appointment's details, opened from the app's push about it: its shop, time, services and price, and its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class AppointmentDetailsTest {

    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    @After
    fun tearDown() {
        // Clears the flags property after every test, so a flag turned on by one test does not
        // reach later ones.
        System.clearProperty("flags")
        app.server.close()
        Toothpick.reset()
    }

    /**
     * A fixed start in New York's zone. The calendar begin and end times are checked against it.
     */
    private val start = ZonedDateTime.of(2030, 3, 5, 14, 30, 0, 0, ZoneId.of("America/New_York"))

    /**
     * Set by openDetails, so any test that reads it must call openDetails first.
     */
    private lateinit var appointmentId: String

    /** The app started with the barber connected, and the details of a haircut booked with them at [at] opened from the push about it. */
    private fun openDetails(at: ZonedDateTime = start): MainActivity {
        // The booking is made before the app starts, so the push below can refer to an existing
        // appointment.
        appointmentId = app.server.book("cust-1", "barber-1", listOf("svc-cut"), at, cardLast4 = "4242")
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home is ready once the splash is gone and the barber name is shown. Both checks use
        // ==, so a missing view counts as not ready.
        settle { activity.findViewById<View>(R.id.splashRoot)?.isShown == false && activity.findViewById<View>(R.id.barberName)?.isShown == true }

        // The push about the appointment, tapped
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("squire").setData(mapOf("type" to "booked", "message" to "Your haircut is booked", "appointmentId" to appointmentId)).build()
        )
        // The push appears as a notification view inside the activity, and that view is tapped.
        settle { activity.findViewById<View>(R.id.notificationTitle)?.isShown == true }
        activity.findViewById<View>(R.id.notification)!!.performClick()

        // The details screen counts as open once its shop-name view is shown with the expected
        // name.
        settle { activity.findViewById<TextView>(R.id.appointment_details_shop_name)?.takeIf { it.isShown }?.text == "Ashford Barbers" }
        return activity
    }

    @Test
    fun `a booked appointment's details add it to the calendar`() {
        // The calendar app that takes the new event
        val calendarInsert = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        // Registers an activity for the calendar insert intent, so the package manager resolves
        // it.
        shadowOf(app.packageManager).addResolveInfoForIntent(calendarInsert, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.calendar"; name = "EditEventActivity" }
        })
        val activity = openDetails()
        val items = activity.findViewById<ViewGroup>(R.id.appointment_details_order_items)!!
        val shown = texts(items)
        // On failure, each assertion's message prints the whole list of shown texts.
        assertTrue(shown.toString(), "Tue, Mar 5 at 2:30 PM" in shown)
        assertTrue(shown.toString(), "Haircut" in shown)
        assertTrue(shown.toString(), "Marco Rossi" in shown)
        assertTrue(shown.toString(), "$43.55" in shown)
        assertTrue("$43.55" in texts(activity.findViewById(R.id.appointment_details_total)!!))

        items.findViewById<View>(R.id.appointment_details_item_add_to_calendar)!!.performClick()
        // Waits for the screen to start an activity. nextStartedActivity then takes it off the
        // shadow's queue.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val event = shadowOf(activity).nextStartedActivity
        // filterEquals compares action, data, type, class and categories but not extras, so the
        // extras are checked one by one below.
        assertTrue(event.filterEquals(calendarInsert))
        assertEquals("Haircut", event.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(start.toInstant().toEpochMilli(), event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // The end is the start plus 30 minutes.
        assertEquals(start.plusMinutes(30).toInstant().toEpochMilli(), event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        assertEquals("Ashford Barbers, 12 Orchard St, New York", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
    }

    @Test
    fun `a cancelled appointment's details show it cancelled and refunded, and rebook it`() {
        val activity = openDetails()
        activity.findViewById<View>(R.id.appointment_details_cancel)!!.performClick()
        // Cancelling asks for confirmation in a separate view, and that view's confirm button is
        // tapped once it is shown.
        settle { activity.findViewById<View>(R.id.appointment_cancel_confirm)?.isShown == true }
        activity.findViewById<View>(R.id.appointment_cancel_confirm)!!.performClick()

        settle { activity.findViewById<TextView>(R.id.appointment_details_shop_cancelled_status)?.takeIf { it.isShown }?.text == "Cancelled" }
        // The confirmation view must be gone before the cancel button is checked as hidden.
        settle { activity.findViewById<View>(R.id.appointment_cancel_confirm) == null }
        assertFalse(activity.findViewById<View>(R.id.appointment_details_cancel)!!.isShown)
        assertTrue("-$43.55" in texts(activity.findViewById(R.id.appointment_details_refunds)!!))

        // Rebook: the booking flow at the appointment's shop, barber and services, on its time step.
        activity.findViewById<View>(R.id.appointment_details_rebook)!!.performClick()
        // args are read only once the time-step fragment exists, so the flow has reached its time
        // step.
        val args = waitFor { activity.fragment<BookingFlowFragment>()?.takeIf { activity.fragment<BookingChooseTimeSelectionFragment>() != null }?.args }
        // The four values are compared as one list, so a failure shows them all. A null
        // rescheduleAppointmentId means rebooking makes a new booking instead of moving the
        // cancelled one.
        assertEquals(listOf("shop-1", "barber-1", "svc-cut", null), listOf(args.shop?.id, args.barber?.id, args.services?.single()?.id, args.rescheduleAppointmentId))
    }

    @Test
    fun `a rescheduled appointment's details show its new time`() {
        val activity = openDetails()
        activity.findViewById<View>(R.id.appointment_details_reschedule)!!.performClick()
        // The booking flow asks only for the time: the time step reports the one chosen.
        val flow = waitFor { activity.fragment<BookingFlowFragment>()?.takeIf { activity.fragment<BookingChooseTimeSelectionFragment>() != null } }
        assertEquals(appointmentId, flow.args.rescheduleAppointmentId)
        // 11:00 on an open day within the barber's booking window (the shop is closed on Sundays).
        val newTime = generateSequence(LocalDate.now(start.zone).plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }
            .atTime(11, 0).atZone(start.zone)
        // The time is handed to the flow's view model as if the time step had reported it, without
        // using the time picker.
        flow.viewModel.onBookingChooseTimeFlowOutput(BookingChooseTimeFlow.Output.TimeSelected(ShopDateTime(newTime)))

        // The expected text uses a three-letter weekday, a three-letter month and the day number,
        // followed by " at 11:00 AM". It is formatted in the default locale.
        val shown = newTime.format(DateTimeFormatter.ofPattern("EEE, MMM d")) + " at 11:00 AM"
        val items = waitFor { activity.findViewById<ViewGroup>(R.id.appointment_details_order_items)?.takeIf { shown in texts(it) } }
        assertTrue(items.isShown)
        // The server must hold the moved appointment at exactly the chosen instant.
        assertEquals(newTime.toInstant(), app.server.appointment(appointmentId)!!.dateTime.instant)
    }

    @Test
    fun `directions to the shop open the maps app`() {
        // The navigation intent the screen is expected to start. It is registered with a maps
        // activity so that it resolves.
        val navigation = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=40.7152,-73.9903"))
        shadowOf(app.packageManager).addResolveInfoForIntent(navigation, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "MapsActivity" }
        })
        val activity = openDetails()
        activity.findViewById<View>(R.id.appointment_details_shop_directions)!!.performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(shadowOf(activity).nextStartedActivity.filterEquals(navigation))
    }

    @Test
    fun `a past appointment rated from its details shows its rating`() {
        // The client reviews flag on, at the LaunchDarkly stand-in
        System.setProperty("flags", "client-reviews")
        // Booked two days in the past, so the appointment is already over when its details open.
        val activity = openDetails(ZonedDateTime.now().minusDays(2))
        activity.findViewById<View>(R.id.appointment_details_rate)!!.performClick()
        val stars = waitFor { activity.findViewById<ViewGroup>(R.id.appt_reviews_stars)?.takeIf { it.isShown && it.childCount == 5 } }
        // Child 3 of the five stars is the fourth star, which the title and the server then report
        // as 4.
        stars.getChildAt(3).performClick()

        settle { activity.findViewById<TextView>(R.id.appointment_details_rating_title)?.takeIf { it.isShown }?.text == "You rated 4 stars" }
        settle { activity.findViewById<View>(R.id.appt_reviews_stars) == null }
        // The rating must reach the server, not just the screen.
        assertEquals(4, app.server.appointment(appointmentId)!!.appointmentRating)
        assertFalse(activity.findViewById<View>(R.id.appointment_details_rate)!!.isShown)
    }

    @Test
    fun `a promo code added from the details lowers the appointment's total, removed raises it back`() {
        val activity = openDetails()
        activity.findViewById<View>(R.id.appointment_details_add_promo)!!.performClick()
        settle { activity.findViewById<View>(R.id.appointment_add_promo_code)?.isShown == true }
        // A code the backend refuses: its words show on the screen
        activity.findViewById<EditText>(R.id.appointment_add_promo_code)!!.setText("NOPE")
        // Apply is awaited as enabled after text is entered, before it is tapped.
        settle { activity.findViewById<View>(R.id.appointment_add_promo_apply)!!.isEnabled }
        activity.findViewById<View>(R.id.appointment_add_promo_apply)!!.performClick()
        // The refusal keeps the promo field open and shows the backend's message in the error
        // view.
        settle { activity.findViewById<TextView>(R.id.appointment_add_promo_error)!!.takeIf { it.isShown }?.text == "This promo code is not valid" }

        activity.findViewById<EditText>(R.id.appointment_add_promo_code)!!.setText("WELCOME10")
        settle { activity.findViewById<View>(R.id.appointment_add_promo_apply)!!.isEnabled }
        activity.findViewById<View>(R.id.appointment_add_promo_apply)!!.performClick()

        // An accepted code closes the promo field, after which the promo line and the new total
        // are checked.
        settle { activity.findViewById<View>(R.id.appointment_add_promo_code) == null }
        assertTrue("-$4.00" in texts(activity.findViewById(R.id.appointment_details_promo)!!))
        assertTrue("$39.20" in texts(activity.findViewById(R.id.appointment_details_total)!!))
        assertFalse(activity.findViewById<View>(R.id.appointment_details_add_promo)!!.isShown)

        // Removed again: the appointment's total is back.
        activity.findViewById<View>(R.id.appointment_details_promo)!!.performClick()
        settle { "$43.55" in texts(activity.findViewById(R.id.appointment_details_total)!!) }
        assertTrue(activity.findViewById<View>(R.id.appointment_details_add_promo)!!.isShown)
    }

    @Test
    fun `the keyboard's done key on the promo field applies the code`() {
        val activity = openDetails()
        activity.findViewById<View>(R.id.appointment_details_add_promo)!!.performClick()
        settle { activity.findViewById<View>(R.id.appointment_add_promo_code)?.isShown == true }
        val field = activity.findViewById<EditText>(R.id.appointment_add_promo_code)!!
        field.setText("WELCOME10")
        // onEditorAction with IME_ACTION_DONE runs the field's editor action, so the code is
        // applied without tapping apply.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)

        settle { activity.findViewById<View>(R.id.appointment_add_promo_code) == null }
        assertTrue("$39.20" in texts(activity.findViewById(R.id.appointment_details_total)!!))
    }

    /**
     * Collects the text of every shown TextView, depth-first in child order. A hidden TextView
     * gives nothing, and any other view that is not a ViewGroup is skipped.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A private copy of the fragment-tree lookup for this package: it walks each level of child
     * fragment managers and returns the first fragment of type F.
     */
    private inline fun <reified F> MainActivity.fragment(): F? =
        generateSequence(supportFragmentManager.fragments.asSequence()) { level -> level.flatMap { it.childFragmentManager.fragments }.takeIf { it.any() } }
            .flatten().filterIsInstance<F>().firstOrNull()

    /**
     * Keeps the last value the condition produced and returns it once settle has seen it non-null.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        var found: T? = null
        settle { value().also { found = it } != null }
        // found is non-null here because settle returns only after value gave a non-null result.
        return found!!
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        // The condition is checked before any looper step, so a condition that already holds
        // returns at once without advancing the looper.
        while (!until()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(20)
            // Each round waits 20 ms of real time, then runs 100 ms of main-looper time before the
            // condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
