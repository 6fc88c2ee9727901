/*
 * Drives MainActivity under Robolectric against a BackendStandIn server and checks the home's shop
 * list, the location permission path, the appointments row, the drawer and the personal app's
 * barber video row. TestApplication adds test bindings on top of the app's own modules:
 * Environment comes from the server, IsPersonalApp is read from the companion's personalApp flag,
 * and AuthManager exposes the companion's authState flow. Each test sets those companion values
 * before launch() builds the activity, then polls the view tree with waitFor, which runs
 * main-looper work between tries. tearDown restores the companion values, closes the server and
 * resets Toothpick, so the next test starts from fresh scopes.
 */
package com.privovik.squire.screens.home

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privovik.common.data.environment.Environment
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.squire.R
import com.privovik.squire.android.app.SquireApplication
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.appointment_details.AppointmentDetailsFragment
import com.privovik.squire.screens.appointment_list.AppointmentListFragment
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.IsPersonalApp
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.root.RootFlowFragment
import com.privovik.squire.widgets.BackgroundExoPlayerView
import com.privovik.stubs.backend.BackendStandIn
import java.time.ZonedDateTime
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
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
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The flagship home inside MainActivity, as a build whose flavour is not the personal app opens it
 * (the app's IsPersonalApp choice set to false), against the backend stand-in; and the personal
 * app's barber home with its video row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HomeMainFlowTest.TestApplication::class)
class HomeMainFlowTest {

    class TestApplication : SquireApplication() {
        /**
         * Created and started on first access, so the first Environment lookup or the first use of
         * app.server is what starts the server.
         */
        val server by lazy { BackendStandIn().start() }

        /**
         * The Environment binding goes into the scope as a test module, which Toothpick keeps over
         * a normal binding of the same key; the module after the plus is appended to the app's own
         * module array.
         */
        override fun modules(scope: Scope): Array<Module> = super.modules(scope).also {
            scope.installTestModules(module { bind(Environment::class.java).toProviderInstance(Provider { server.environment() }) })
        } + module {
            // The Provider reads personalApp when Toothpick resolves the binding, so a test must
            // set the flag before the activity injects it, as theBarberHomeShowsItsVideoRow does
            // before launch().
            bind(InjectableBoolean::class.java).withName(IsPersonalApp::class.java).toProviderInstance(Provider { InjectableBoolean(personalApp) })
            // The sign-in callbacks do nothing, so the auth state changes only when a test writes
            // authState directly.
            bind(AuthManager::class.java).toInstance(object : AuthManager {
                override val authState = Companion.authState
                override suspend fun onKyc(kycHash: String) = Unit
                override suspend fun onSignedIn(token: String, customer: Customer) = Unit
            })
        }
    }

    /**
     * Shared between the application's bindings and the tests and outliving a single test, which
     * is why tearDown puts both values back.
     */
    companion object {
        var personalApp = false
        val authState = MutableStateFlow<AuthState>(AuthState.SignedOut)
    }

    private val app = RuntimeEnvironment.getApplication() as TestApplication

    @After
    fun tearDown() {
        // Reset before the scopes go, so a personal-app or signed-in test cannot leak into the
        // next one.
        personalApp = false
        authState.value = AuthState.SignedOut
        app.server.close()
        // Drops every scope with its bindings and instances; the next test's activity builds them
        // again from modules().
        Toothpick.reset()
    }

    @Test
    fun listsTheShopsAndBooksAtOne() {
        val activity = launch(locationGranted = true)

        // The first shown row counts as the shop row once any text view inside it carries the
        // shop's name; that same row is clicked below.
        val row = waitFor { activity.list()?.getChildAt(0)?.takeIf { it.texts().contains("Ashford Barbers") } }
        assertTrue(activity.list()!!.texts().contains("Show more locations"))
        row.requireViewById<View>(R.id.primaryButton).performClick()

        // The booking flow can sit in a nested child fragment manager, which is why fragments()
        // walks the whole tree under RootFlowFragment.
        val flow = waitFor { activity.fragments().filterIsInstance<BookingFlowFragment>().firstOrNull() }
        assertEquals("shop-1", flow.args.shop?.id)
    }

    /** Not yet allowed to locate the device, the home asks through the permission screen; allowed, the shops come with their distance. */
    @Test
    fun thePermissionScreenAsksForTheLocationAndTheShopsFollow() {
        // GPS is enabled and given a fix before launch, so once permission is granted the home has
        // a position to measure the shop distances from.
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.73; longitude = -73.99 })
        val activity = launch(locationGranted = false)

        waitFor { activity.findViewById<View>(R.id.permissionAllow)?.takeIf { it.isShown } }.performClick()
        // lastRequestedPermission stays null until the activity asks, so waitFor loops until the
        // request exists.
        val request = waitFor { shadowOf(activity).lastRequestedPermission }
        // Robolectric does not answer the request itself: the test grants the permissions on the
        // application shadow, then reports them with the same request code; 0 is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))

        // Any text ending in " mi" means at least one shop row is showing a distance.
        waitFor { activity.list()?.texts()?.firstOrNull { it.endsWith(" mi") } }
        // The permission screen has left the view hierarchy, not merely been hidden.
        assertEquals(null, activity.findViewById<View>(R.id.permissionAllow))
    }

    /** With an upcoming booking (here a reservation code), the home lists it; a tap opens it. */
    @Test
    fun theAppointmentsListTheBookingAndOpenIt() {
        // Books barber-1 for svc-cut directly on the server, three days ahead at 15:00; the
        // returned id is used below to read the booking's confirmation code over plain HTTP.
        val id = app.server.book(null, "barber-1", listOf("svc-cut"), ZonedDateTime.now().plusDays(3).withHour(15).withMinute(0))
        // resolve() builds appointments/<id> under the API base URL, and use() closes the response
        // once its body has been read.
        val code = OkHttpClient().newCall(Request.Builder().url(app.server.apiUrl.resolve("appointments/$id")!!).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("confirmationCode") }
        val activity = launch(locationGranted = true)
        // The home must be up before the input is emitted.
        waitFor { activity.list() }

        // Inputs is looked up in the application scope, where the home flow reads it; emitting a
        // ReservationCode feeds the running home as if a code had arrived.
        val inputs = Toothpick.openScope(app).getInstance(HomeMainFlow.Inputs::class.java)
        runBlocking { inputs.emit(HomeMainFlow.Input.ReservationCode(code, openedManually = true)) }
        // The appointments section counts as present once its book button exists; the list's first
        // child is then taken as the booking's row.
        val row = waitFor { activity.findViewById<View>(R.id.homeAppointmentsBook)?.let { activity.list()?.getChildAt(0) } }
        // The detail line joins service, barber and shop with " · ".
        assertEquals("Haircut · Marco Rossi · Ashford Barbers", row.requireViewById<TextView>(R.id.appointment_list_detail).text.toString())
        row.performClick()

        waitFor { activity.fragments().filterIsInstance<AppointmentDetailsFragment>().firstOrNull() }
    }

    /** Signed in, the menu opens the drawer, whose items go where they say. */
    @Test
    fun theDrawerOpensTheAppointments() {
        // Set before launch, so the home starts signed in and shows the menu button.
        authState.value = AuthState.SignedIn(AuthState.Customer("Sam", "Lee", null))
        val activity = launch(locationGranted = true)

        waitFor { activity.findViewById<View>(R.id.buttonMenu)?.takeIf { it.isShown } }.performClick()
        // primaryButton is looked up inside navigationDrawer because the shop rows use the same
        // id.
        activity.requireViewById<View>(R.id.navigationDrawer).requireViewById<View>(R.id.primaryButton).performClick()

        waitFor { activity.fragments().filterIsInstance<AppointmentListFragment>().firstOrNull() }
    }

    /** The personal app's barber home: the barber's video plays behind its title. */
    @Test
    fun theBarberHomeShowsItsVideoRow() {
        // Both the flag and the saved config have to be in place before launch, so the home starts
        // as the personal app with barber-1 at shop-1 connected.
        personalApp = true
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = launch(locationGranted = true)

        val video = waitFor { activity.findViewById<BackgroundExoPlayerView>(R.id.barber_video) }
        // The URI comes from the server's data for barber-1.
        assertEquals(Uri.parse("https://video.example/barber-1.mp4"), video.videoUri)
        assertEquals("Meet Marco", activity.requireViewById<TextView>(R.id.barber_video_title).text.toString())
    }

    private fun launch(locationGranted: Boolean): MainActivity {
        // When locationGranted is false nothing is granted, so the home takes the permission path;
        // setup() then creates, starts, resumes and shows the activity.
        if (locationGranted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns null while the list is absent or hidden, so waitFor keeps polling through the
     * loading states.
     */
    private fun MainActivity.list(): RecyclerView? = findViewById<RecyclerView>(R.id.list)?.takeIf { it.isShown }

    /**
     * Flattens the fragment tree depth-first, starting only from the RootFlowFragment instances in
     * the activity's manager; each fragment comes before all of its descendants.
     */
    private fun MainActivity.fragments(): List<Fragment> {
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        return supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().flatMap { it.all() }
    }

    /**
     * Gathers the text of this view and of every descendant in depth-first order; a TextView adds
     * its own text, and a ViewGroup adds its children's.
     */
    private fun View.texts(): List<String> =
        listOfNotNull((this as? TextView)?.text?.toString()) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList())

    /**
     * Polls value until it returns non-null, for up to 20 seconds. The value is checked before any
     * idling, so a result that is already there returns without advancing the looper. Each miss
     * runs the due main-looper tasks and sleeps 20 ms so server calls can finish; past the
     * deadline, check throws IllegalStateException("Timed out").
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 20_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
