/*
 * Hosts HomePersonalAppMainFlowFragment in a bare HostActivity under a plain Application and binds
 * the application and activity Toothpick scopes by hand. DataModule and Environment point the data
 * layer at a BackendStandIn server, while a ParentListener and an AnalyticsService record what the
 * home sends into outputs and events. startHome saves the barber config in test preferences,
 * installs both scopes, adds the fragment, waits for a collector on Inputs and emits
 * NoReservationCode. The tests cover a known barber, one the server does not know, connecting
 * through search, and the bookings list, polling views and the recorded lists with waitFor.
 * tearDown closes the server and resets Toothpick, so scopes do not carry over between tests.
 */
package com.privovik.squire.screens.home

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.privovik.common.data.environment.Environment
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import java.time.LocalDate
import java.time.LocalTime
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovik.alerts.AlertShower
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.external.EmailCreator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.R
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthManagerImpl
import com.privovik.common.analytics.PIIService
import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.surveys.manager.cache.SurveysCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import com.privovik.squire.data.network.di.DataModule
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.splash.forceupdate.ForceUpdate
import com.privovik.stubs.backend.BackendStandIn
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import toothpick.config.Module

/**
 * The personal app's home as RootFlow starts it: with a barber connected, "no reservation code"
 * opens the barber home, which loads the shop and the barber from the backend stand-in through the
 * data layer (DataModule).
 */
// A plain Application: the test binds the app scope itself (data layer against the stand-in).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomePersonalAppMainFlowTest {

    /**
     * Gives the fragment a themed activity and a container, and nothing more.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so that the views inflated later resolve the app theme's
            // attributes.
            setTheme(R.style.Theme_Squire)
            super.onCreate(savedInstanceState)
            // The fragment is added into this container by id in startHome.
            setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
        }
    }

    /**
     * Started when the test instance is constructed; JUnit builds a new instance for each test
     * method, so every test gets its own server, which tearDown closes.
     */
    private val standIn = BackendStandIn().start()

    @After
    fun tearDown() {
        standIn.close()
        // Without the reset, the scopes installed in startHome would keep their bindings into the
        // next test.
        Toothpick.reset()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preferences are bound as SharedPreferences and read back by the tests, so the saved
     * barber config can be checked after the home changes it.
     */
    private val prefs = app.getSharedPreferences("home-test", Context.MODE_PRIVATE)
    /**
     * Thread-safe lists, so the listener and the tracker can add from any thread while waitFor
     * reads.
     */
    private val outputs = CopyOnWriteArrayList<HomeMainFlow.Output>()
    private val events = CopyOnWriteArrayList<String>()

    @Test
    fun showsTheConnectedBarberLoadedFromTheBackend() {
        val activity = startHome(barberId = "barber-1")

        // The barber's name in barberName shows that the barber was loaded from the server.
        waitFor { activity.findViewById<TextView>(R.id.barberName)?.text?.toString() == "Marco Rossi" }
        assertEquals("Ashford Barbers", activity.findViewById<TextView>(R.id.shopName)?.text.toString())
        // The output and the event are effects of the step that shows the barber: they run beside its render
        waitFor { HomeMainFlow.Output.LocationsLoaded in outputs && events.isNotEmpty() }
        // Exactly one analytics event was tracked, and no other.
        assertEquals(listOf("home_indy_welcome"), events)
        // startHome wrote the Simple config; once loaded, the saved config has become the Full
        // form.
        assertTrue(CurrentPersonalAppRepository(AppPreferenceStore(), prefs).config is PersonalAppConfig.FullPersonalAppConfig)
    }

    @Test
    fun aBarberTheBackendNoLongerKnowsIsDisconnected() {
        // The server's data holds no barber with this id.
        startHome(barberId = "barber-gone")

        // The output and the forgetting of the barber are effects of one step
        waitFor { HomeMainFlow.Output.BarberWasDisconnected in outputs && CurrentPersonalAppRepository(AppPreferenceStore(), prefs).config == null }
    }

    @Test
    fun withoutABarberTheCustomerFindsOneAndConnects() {
        // With no config saved, the home starts without a connected barber.
        val activity = startHome(barberId = null)

        // Nothing in the clipboard: the welcome screen gives way to the search.
        waitFor { activity.findViewById<EditText>(R.id.search_input) != null }
        // setText alone does not search: onEditorAction with IME_ACTION_SEARCH submits the query
        // the way the keyboard's search key does.
        activity.findViewById<EditText>(R.id.search_input)!!.apply {
            setText("marco")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        waitFor { activity.findText("Marco Rossi") != null }
        // findText returns the nearest clickable ancestor of the name, so the click reaches the
        // result row.
        activity.findText("Marco Rossi")!!.performClick()

        waitFor { activity.findViewById<View>(R.id.details_connect)?.isShown == true }
        activity.findViewById<View>(R.id.details_connect)!!.performClick()

        waitFor { activity.findViewById<TextView>(R.id.barberName)?.text?.toString() == "Marco Rossi" }
        // Connecting stores barber-1 in the config held by the test preferences.
        assertEquals("barber-1", CurrentPersonalAppRepository(AppPreferenceStore(), prefs).config?.barberId)
    }

    @Test
    fun theBarberHomeListsTheCustomersBookingsAndOpensOne() {
        val activity = startHome(barberId = "barber-1")
        waitFor { activity.findViewById<TextView>(R.id.barberName)?.text?.toString() == "Marco Rossi" }

        // Five bookings at shop-1, on consecutive days at 10:00, each holding one appointment; the
        // first is passed as the next booking and all five as the list.
        val bookings = (1..5).map { day ->
            val appointment = CustomerBookingSummary.BookedAppointment(
                "appt-$day", null, LocalDate.of(2030, 1, day), LocalTime.of(10, 0),
                CustomerBookingSummary.Shop("shop-1", "Ashford Barbers", null, CustomerBookingSummary.Address(null, null)), null, listOf(CustomerBookingSummary.Service("Haircut")),
            )
            CustomerBookingSummary.CustomerBooking(appointment, listOf(appointment))
        }
        // Fetched from the application scope, where the home flow collects it; the emit rebuilds
        // the home with the summary.
        val inputs = Toothpick.openScope(app).getInstance(HomeMainFlow.Inputs::class.java)
        runBlocking { inputs.emit(HomeMainFlow.Input.CustomerBookingSummaryUpdated(CustomerBookingSummary(bookings.first(), bookings))) }

        // The home is rebuilt with the summary: the barber's video, the next booking, the following three, then how many more.
        waitFor { activity.findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount >= 6 }
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // Only rows near the viewport get bound, so the list scrolls to the last row before its
        // text is looked for.
        list.scrollToPosition(5)
        // Five bookings, one shown as the next and three as the following ones, leave 5 - 1 - 3 =
        // 1 for the count row.
        waitFor { activity.findText("1 more appointments") != null }
        // The scroll is repeated inside the condition because layout runs only when the looper
        // idles; the wait ends once a row holding barber_primary_content is attached again.
        waitFor { list.scrollToPosition(1); list.children.any { it.findViewById<View?>(R.id.barber_primary_content) != null } }
        list.children.firstNotNullOf { it.findViewById<View?>(R.id.barber_primary_content) }.performClick()

        // The recorded output must equal an OpenAppointment for the first booking's appointment.
        waitFor { HomeMainFlow.Output.Navigation.OpenAppointment(bookings[0].appointment) in outputs }
    }

    /**
     * Walks the window's views breadth-first, level by level, and stops when a level has no
     * children (ifEmpty returns null, which ends the sequence). It finds the first shown TextView
     * with exactly this text, then returns its nearest ancestor that has a click listener, or the
     * TextView itself if no ancestor has one.
     */
    private fun AppCompatActivity.findText(text: String): View? =
        generateSequence(listOf<View>(window.decorView)) { level -> level.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }
            .flatten().firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
            ?.let { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view }

    /** The home flow with [barberId] at shop-1 connected (none if null), started the way RootFlow starts it. */
    private fun startHome(barberId: String?): HostActivity {
        // Written before the scopes and the fragment exist, so the home reads it on start; a null
        // barberId leaves no barber connected.
        CurrentPersonalAppRepository(AppPreferenceStore(), prefs).config =
            barberId?.let { PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = it) }

        // Application-scope bindings: the app as Application and Context, the test preferences,
        // the server's Environment, and the force-update URL named by ForceUpdate.
        // DataModule(scope) then builds the data layer on top of them.
        Toothpick.openScope(app).let { scope ->
            scope.installModules(object : Module() {
                init {
                    bind(Application::class.java).toInstance(app)
                    bind(Context::class.java).toInstance(app)
                    bind(SharedPreferences::class.java).toInstance(prefs)
                    bind(Environment::class.java).toInstance(standIn.environment())
                    bind(String::class.java).withName(ForceUpdate::class.java).toInstance(standIn.forceUpdateUrl.toString())
                }
            }, DataModule(scope))
        }
        // The activity has to exist first, because its instance is the key of the child scope
        // opened next.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // openScopes(app, activity) opens the activity scope as a child of the application scope,
        // so its bindings are added to those above.
        Toothpick.openScopes(app, activity).installModules(object : Module() {
            init {
                bind(HomeMainFlow.ParentListener::class.java).toInstance(object : HomeMainFlow.ParentListener {
                    override fun onHomeMainFlowOutput(output: HomeMainFlow.Output) {
                        outputs += output
                    }
                })
                // A fresh AlertShower.Inputs for each home this method starts.
                bind(AlertShower.Inputs::class.java).toInstance(AlertShower.Inputs())
                // The app's auth manager, signed out, with what it takes that the data layer does not bind.
                bind(AuthManager::class.java).to(AuthManagerImpl::class.java)
                // MainScope runs on the main dispatcher, so work started there proceeds as waitFor
                // idles the main looper.
                bind(CoroutineScope::class.java).toInstance(MainScope())
                bind(LogoutRequester::class.java).toInstance(LogoutRequester())
                bind(PIIService::class.java).toInstance(object : PIIService {})
                bind(SurveysCache::class.java).toInstance(SurveysCache(app))
                bind(ApptReviewsCache::class.java).toInstance(ApptReviewsCache(app))
                bind(EmailCreator::class.java).toInstance(EmailCreator(CurrentActivityWatcher()))
                // Only the event name is recorded; properties are dropped.
                bind(AnalyticsService::class.java).toInstance(object : AnalyticsService {
                    override fun track(event: String, properties: Map<String, Any?>) {
                        events += event
                    }
                })
                // Every boolean flag reads false and every long reads 0.
                bind(ConfigProvider::class.java).toInstance(object : ConfigProvider {
                    override fun getBoolean(key: String) = false
                    override fun getLong(key: String) = 0L
                })
            }
        })
        // commitNow adds the fragment synchronously, so it is attached and collecting before the
        // wait on subscriptionCount.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, HomePersonalAppMainFlowFragment())
            .commitNow()

        // RootFlow tells the home there is no reservation to open.
        val inputs = Toothpick.openScope(app).getInstance(HomeMainFlow.Inputs::class.java)
        // Waiting for a collector first ensures the emit below reaches the home and is not sent
        // out before anyone listens.
        waitFor { inputs.subscriptionCount.value > 0 }
        runBlocking { inputs.emit(HomeMainFlow.Input.NoReservationCode) }
        return activity
    }

    /**
     * Boolean variant: checks the condition before each idle, allows up to 30 seconds, and throws
     * IllegalStateException("Timed out") after that.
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
