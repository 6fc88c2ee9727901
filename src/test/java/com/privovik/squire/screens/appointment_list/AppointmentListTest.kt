/*
 * Runs the appointment list fragment on its own in a Robolectric host activity, with its Toothpick
 * bindings made by hand, then checks one row's text and the output a tap on that row sends. The
 * application scope gets the data module over the standIn backend. The activity's child scope gets
 * a parent listener that records each output into outputs, plus a router and alert inputs. Both
 * scopes are filled before the fragment is committed, and tearDown closes standIn and resets
 * Toothpick so no scope outlives the test.
 */
package com.privovik.squire.screens.appointment_list

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.Environment
import com.privovik.squire.R
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.network.di.DataModule
import com.privovik.squire.screens.home.HomePersonalAppMainFlowTest
import com.privovik.splash.forceupdate.ForceUpdate
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.stubs.backend.BackendStandIn
import java.time.LocalDate
import java.time.LocalTime
import java.util.concurrent.CopyOnWriteArrayList
import navigation.AppointmentDetailsDependencies
import navigation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Toothpick
import toothpick.config.Module

/** The appointments the root flow opens from the home: one row each, a tap opens that appointment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppointmentListTest {

    /**
     * Started when JUnit builds the test instance, which it does once per test method, so each
     * test has its own backend until tearDown closes it.
     */
    private val standIn = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by the listener bound in the activity scope and polled by waitFor; a copy-on-write
     * list lets it be read while outputs are added.
     */
    private val outputs = CopyOnWriteArrayList<AppointmentList.Output>()

    @After
    fun tearDown() {
        standIn.close()
        Toothpick.reset()
    }

    @Test
    fun listsTheHomesBookingsAndOpensOne() {
        // Builds two bookings, for days 1 and 2, each wrapping one appointment whose id and
        // service name carry the day: day 2 gives id appt-2 and service Haircut 2.
        val bookings = listOf(1, 2).map { day ->
            val appointment = CustomerBookingSummary.BookedAppointment(
                "appt-$day", null, LocalDate.of(2030, 1, day), LocalTime.of(10, 0),
                CustomerBookingSummary.Shop("shop-1", "Ashford Barbers", null, CustomerBookingSummary.Address(null, null)),
                null, listOf(CustomerBookingSummary.Service("Haircut $day")),
            )
            CustomerBookingSummary.CustomerBooking(appointment, listOf(appointment))
        }
        Toothpick.openScope(app).let { scope ->
            scope.installModules(object : Module() {
                init {
                    bind(Application::class.java).toInstance(app)
                    bind(SharedPreferences::class.java).toInstance(app.getSharedPreferences("list-test", 0))
                    bind(Environment::class.java).toInstance(standIn.environment())
                    bind(String::class.java).withName(ForceUpdate::class.java).toInstance(standIn.forceUpdateUrl.toString())
                }
            }, DataModule(scope))
        }
        val activity = Robolectric.buildActivity(HomePersonalAppMainFlowTest.HostActivity::class.java).setup().get()
        // openScopes(app, activity) makes the activity scope a child of the app scope, so the
        // fragment can reach the data bindings above as well as the ones bound here.
        Toothpick.openScopes(app, activity).installModules(object : Module() {
            init {
                bind(AppointmentList.ParentListener::class.java).toInstance(object : AppointmentList.ParentListener {
                    override fun onAppointmentListOutput(output: AppointmentList.Output) {
                        outputs += output
                    }
                })
                bind(Router::class.java).withName(FlowNavigation::class.java).toInstance(AppointmentDetailsDependencies())
                bind(AlertShower.Inputs::class.java).toInstance(AlertShower.Inputs())
            }
        })
        // The summary passes the first booking as its own and both bookings as the list; commitNow
        // adds the fragment at once, so its views exist for findViewById.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, AppointmentListFragment.newInstance(AppointmentList.Args(CustomerBookingSummary(bookings[0], bookings))))
            .commitNow()

        val list = activity.findViewById<ViewGroup>(R.id.appointment_list)!!
        waitFor { list.childCount == 2 }
        // The second row's detail is its service name and its shop name joined by a middle dot.
        assertEquals("Haircut 2 · Ashford Barbers", list.getChildAt(1).findViewById<TextView>(R.id.appointment_list_detail)!!.text.toString())
        list.getChildAt(1).performClick()

        // The membership check uses equals, so the output must carry an appointment equal to the
        // second booking's.
        waitFor { AppointmentList.Output.OpenAppointment(bookings[1].appointment) in outputs }
    }

    /**
     * Polls condition, running the main looper's queued tasks and sleeping 20 ms between checks;
     * check throws once 30 seconds have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
