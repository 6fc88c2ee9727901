/*
 * Shows the disconnect screen inside a host activity and confirms it, then checks that the stored
 * barber is gone. The app and activity scopes are opened with their bindings before the fragment
 * is added, so those bindings are in place when the fragment attaches. The bindings are a
 * repository seeded with a barber, a router under the FlowNavigation name, and a parent listener
 * that records every output. After the click, the test pumps the main looper until the
 * Disconnected output shows up, because the work may finish off the main thread and post back.
 */
package com.privovik.squire.screens.home.personalapp

import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.privovik.squire.R
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.HomePersonalAppMainFlowTest
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarberFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import java.util.concurrent.CopyOnWriteArrayList
import navigation.AppointmentDetailsDependencies
import navigation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferenceStore
import toothpick.Toothpick
import toothpick.config.Module

/** Leaving the connected barber from the home's menu: confirmed, the app forgets the barber and tells the root flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DisconnectFromBarberTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A copy-on-write list, so the listener can append from any thread while the wait loop reads
     * it. JUnit builds a new test instance for each test, so the list starts empty.
     */
    private val outputs = CopyOnWriteArrayList<DisconnectFromBarber.Output>()

    /**
     * Resetting drops every scope the test opened, so the next test's openScopes starts with no
     * bindings left over.
     */
    @After
    fun tearDown() = Toothpick.reset()

    @Test
    fun confirmingForgetsTheBarber() {
        // Backed by its own preferences file (mode 0 is private), so the config written here and
        // the null read at the end both go through the same storage.
        val repository = CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("disconnect-test", 0))
        // Seeding a barber gives the disconnect something to clear; without it, the final null
        // check would pass trivially.
        repository.config = PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(HomePersonalAppMainFlowTest.HostActivity::class.java).setup().get()
        Toothpick.openScopes(app, activity).installModules(object : Module() {
            init {
                bind(CurrentPersonalAppRepository::class.java).toInstance(repository)
                // The navigation router is looked up by the FlowNavigation name, and an
                // AppointmentDetailsDependencies instance stands in as that Router.
                bind(Router::class.java).withName(FlowNavigation::class.java).toInstance(AppointmentDetailsDependencies())
                bind(DisconnectFromBarber.ParentListener::class.java).toInstance(object : DisconnectFromBarber.ParentListener {
                    override fun onDisconnectFromBarberOutput(output: DisconnectFromBarber.Output) {
                        outputs += output
                    }
                })
            }
        })
        // commitNow attaches the fragment synchronously, and idling the looper then runs the work
        // it posted, so the title is rendered before it is read.
        activity.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, DisconnectFromBarberFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Disconnect from your barber?", activity.findViewById<TextView>(R.id.disconnect_title)!!.text.toString())

        activity.findViewById<TextView>(R.id.disconnect_confirm)!!.performClick()
        // The deadline is 30 seconds of wall-clock time. Each round checks for the output, fails
        // with "Timed out" once the deadline has passed, pumps the looper, and sleeps 20 ms.
        val until = System.currentTimeMillis() + 30_000
        while (DisconnectFromBarber.Output.Disconnected !in outputs) {
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Read only after Disconnected has been reported, so the clearing it follows must be
        // visible by then.
        assertNull(repository.config)
    }
}
