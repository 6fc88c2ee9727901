/*
 * Runs the booking flow's location and barber steps in the full MainActivity, against one backend
 * shared by the whole class, with Toothpick bindings swapped in by a test application. Each test
 * builds the activity when its instance is created, then reads the lazy flow. That property asks
 * the root flow to open a booking without a shop and waits for the BookingFlowFragment. Steps are
 * driven by tapping shown texts and by calling the map fragment's listeners, and results are read
 * from the flow view model's state or from fragments found under the flow. A system property turns
 * the map search flag on for each test and is cleared after it.
 */
package com.privovik.squire.screens.booking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.privovik.alerts.AlertShowerFragmentTest.Companion.shownAlerts
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.data.environment.Environment
import com.privovik.common.external.EmailCreator
import com.privovik.squire.R
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.android.app.SquireApplication
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelectionFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfoFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.root.RootFlowFragment
import com.privovik.stubs.backend.BackendStandIn
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The booking flow's location and barber steps inside the running MainActivity, against the backend
 * stand-in, opened as RootFlow opens the flow for a booking without a shop: a shop picked from the
 * list's search, from the map's sheet and from about a location; a hidden barber unlocked by his code;
 * a barber's Instagram.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BookingLocationAndBarberTest.App::class)
class BookingLocationAndBarberTest {

    class App : SquireApplication() {
        /**
         * Bindings installed with installTestModules take precedence over the scope's regular
         * modules, so Environment points at standIn; the second module adds an e-mail creator and
         * an auth manager.
         */
        override fun modules(scope: Scope): Array<Module> = super.modules(scope.installTestModules(module {
            bind(Environment::class.java).toInstance(standIn.environment())
        })) + module {
            bind(EmailCreator::class.java).toInstance(EmailCreator(CurrentActivityWatcher()))
            // Always signed out, and onKyc and onSignedIn do nothing, so no step here depends on a
            // session.
            bind(AuthManager::class.java).toInstance(object : AuthManager {
                override val authState = flowOf<AuthState>(AuthState.SignedOut)
                override suspend fun onKyc(kycHash: String) = Unit
                override suspend fun onSignedIn(token: String, customer: Customer) = Unit
            })
        }
    }

    companion object {
        /**
         * Kept lazily in the companion, so one server starts on first use, when App builds its
         * modules, and every test in the class shares it.
         */
        val standIn: BackendStandIn by lazy { BackendStandIn().start() }
    }

    /**
     * Declared above activity, so the flag is set before MainActivity starts, since Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    init {
        // The map of the location list on, at the LaunchDarkly stand-in
        System.setProperty("flags", FeatureConfig.mapSearch.firebaseKey)
    }

    @After
    fun clearFlags() {
        // Cleared so the flag does not reach other test classes run in the same process.
        System.clearProperty("flags")
    }

    /**
     * Built and set up for each test instance, after init has set the flag.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The flow RootFlow opens for a booking whose shop is still to choose. */
    private val flow: BookingFlowFragment by lazy {
        // The home sends the output: RootFlow shows it first
        val root = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().firstOrNull()?.takeIf { r -> r.childFragmentManager.fragments.any { it is HomePersonalAppMainFlowFragment } } }
        // Sends the output the home's book action produces when no shop has been chosen yet.
        root.viewModel.onHomeMainFlowOutput(HomeMainFlow.Output.BookAfterChoosingLocation())
        // Searches through every nesting level, as the flow sits below the root's direct children.
        waitFor { root.allFragments().filterIsInstance<BookingFlowFragment>().firstOrNull() }
    }

    /**
     * A shop counts as chosen once the flow reaches the barber step; its id is read from the order
     * selection at that moment.
     */
    private fun shopChosen(): String = waitFor { flow.viewModel.currentState.takeIf { it.currentScreen == CurrentScreen.ChooseBarber } }.bookingInfo.orderSelection.shop!!.id

    @Test
    fun aShopIsPickedFromTheListsSearch() {
        // Reading flow opens the booking flow; the value itself is not needed.
        flow
        tap("Search")
        val input = waitFor { activity.findViewById<EditText>(R.id.locationSearchInput) }
        input.setText("zzz")
        // A query with no match shows the empty message, which quotes the query.
        waitFor { text("No shops or barbers match “zzz”") }
        input.setText("Bowery")
        tap("Bowery Cuts")
        // The search closes and the list holds the shops of the place picked
        waitFor { text("Bowery Cuts")?.takeIf { activity.findViewById<View>(R.id.locationSearchInput) == null && text("Ashford Barbers") == null } }
        tap("Bowery Cuts")
        assertEquals("shop-2", shopChosen())
    }

    @Test
    fun aShopTappedOnTheExpandedMapIsChosenFromItsSheet() {
        // Waits for a map fragment whose view exists, so its listeners can be called directly.
        val map = waitFor { flow.allFragments().filterIsInstance<BookingMapFragment>().firstOrNull()?.takeIf { it.view != null } }
        // What the Google map calls on a tap of the list's map, then on a tap of a shop's marker
        map.mapClickListener.onMapClick(LatLng(40.72, -73.99))
        // The map counts as expanded once its view's parent is the location map container.
        waitFor { map.view?.parent?.takeIf { (it as View).id == R.id.chooseLocationMapContainer } }
        // The shop is taken from the location fragment's state, so the marker item carries the
        // same shop data the list holds.
        val shop = waitFor { flow.allFragments().filterIsInstance<com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationFragment>().firstOrNull()?.viewModel?.currentState?.shops?.firstOrNull { it.id == "shop-3" } }
        map.shopClickListener.onClusterItemClick(ShopMapItem(shop))
        waitFor { text("Brooklyn Fade Co", map.requireView()) }
        // The sheet's choose button picks the shop the sheet shows.
        tap("Choose this location")
        assertEquals("shop-3", shopChosen())
        // Back from the barber step brings the list back, its map minimized, whose back leaves the flow for the home
        activity.onBackPressedDispatcher.onBackPressed()
        // (the map rendered minimized, its back off, and its location-info sheet under it running)
        waitFor { flow.allFragments().takeIf { f -> f.any { it is BookingMapFragment && it.backPressedCallback()?.isEnabled == false } && f.any { it is BookingMapLocationInfoFragment && it.isResumed } } }
        // With the map's own back callback off, this second back is handled by the flow and leaves
        // it, after which the root holds no booking flow.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().single().allFragments().takeIf { f -> f.none { it is BookingFlowFragment } } }
    }

    @Test
    fun aShopIsChosenFromAboutTheLocation() {
        flow
        waitFor { text("Ashford Barbers") }
        // Climbs from the shop's name to the first ancestor that holds a location_info view, which
        // is that shop's row, then taps its info button.
        generateSequence(text("Ashford Barbers") as View) { it.parent as? View }.first { it.findViewById<View>(R.id.location_info) != null }
            .requireViewById<View>(R.id.location_info).performClick()
        tap("Choose this location")
        assertEquals("shop-1", shopChosen())
    }

    @Test
    fun aHiddenBarberIsBookedOnceHisCodeUnlocksHim() {
        flow
        tap("Ashford Barbers")
        tap("Jules Navarro (code needed)")
        val input = waitFor { activity.findViewById<EditText>(R.id.unlockCodeInput) }
        input.setText("1111")
        // The unlock control wraps an inner button view, and that inner view gets the click.
        activity.requireViewById<View>(R.id.unlockButton).requireViewById<View>(R.id.button).performClick()
        waitFor { text("That code is not right") }
        // A wrong code shows the error and empties the input before the next attempt.
        waitFor { input.takeIf { it.text.isEmpty() } }
        input.setText("2468")
        // the keyboard's done key taps the unlock button
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val state = waitFor { flow.viewModel.currentState.takeIf { it.currentScreen == CurrentScreen.ChooseService } }
        // The unlocked barber is selected and the flow moves on to the service step.
        assertEquals("barber-3", (state.bookingInfo.orderSelection.apptOrderSelection!!.selectedBarber as SelectedBarberInfo.WithBarber).barber.id)
    }

    /** A step whose list fails to load goes back with the backend's words shown: the barbers', then the services'. */
    @Test
    fun aStepWhoseListFailsToLoadGoesBackWithTheError() {
        val alerts = activity.requireViewById<RecyclerView>(R.id.alertsList).shownAlerts()
        val gone = java.util.Collections.synchronizedList(mutableListOf<Fragment>())
        // Records each fragment whose view is destroyed under the flow; the true flag extends the
        // callbacks to nested fragment managers.
        flow.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) { gone += f }
        }, true)
        waitFor { text("Ashford Barbers") }
        // With maintenance on, the backend answers with its maintenance error, which the app shows
        // as an alert.
        standIn.maintenance = true
        tap("Ashford Barbers")
        waitFor { alerts.takeIf { "We are down for maintenance, back soon" in it } }
        // The barber step closes after its list fails, and the destroyed view records that.
        waitFor { gone.firstOrNull { it is BookingChooseBarberSelectionFragment } }
        // Turned off so the next shop tap loads normally.
        standIn.maintenance = false

        tap("Ashford Barbers")
        waitFor { text("Dana Lee") }
        standIn.maintenance = true
        tap("Dana Lee")
        // The service step's load fails the same way and closes that step.
        waitFor { gone.firstOrNull { it is BookingChooseServiceFragment } }
        standIn.maintenance = false
        // The flow must come back to the barber step, resumed again.
        waitFor { flow.allFragments().firstOrNull { it is BookingChooseBarberSelectionFragment && it.isResumed } }
    }

    @Test
    fun aBarbersInstagramShowsTheirPhotosAndOpensTheirProfile() {
        flow
        tap("Ashford Barbers")
        tap("@dana.cuts")
        // Waits until the info view holds exactly three photos.
        val photos = waitFor { activity.findViewById<ViewGroup>(R.id.instagramInfoPhotos)?.takeIf { it.childCount == 3 } }
        assertEquals(3, photos.childCount)
        // Tapping the handle inside the info view, rather than the barber row's handle, opens the
        // profile.
        tap("@dana.cuts", activity.requireViewById(R.id.instagramInfoHandle))
        // The shadow records the started activity instead of launching it, and nextStartedActivity
        // stays null until one is started.
        val started = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://instagram.com/dana.cuts", started.dataString)
    }

    /** Taps the nearest clickable view of the text shown (under [root]), once it shows. */
    private fun tap(shown: String, root: View = activity.window.decorView) {
        // Waits until the text is shown under root.
        val view = waitFor { text(shown, root) }
        // Climbs from the text view, itself included, to the first view with a click listener;
        // first() throws if none has one.
        generateSequence(view as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /**
     * Depth-first search, in child order, that matches only shown TextViews with exactly this
     * text.
     */
    private fun text(shown: String, root: View = activity.window.decorView): TextView? = when {
        root is TextView && root.isShown && root.text.toString() == shown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { text(shown, root.getChildAt(it)) }
        else -> null
    }

    /**
     * Every fragment under this one, each followed by its own descendants.
     */
    private fun Fragment.allFragments(): List<Fragment> = childFragmentManager.fragments.flatMap { listOf(it) + it.allFragments() }

    /**
     * idle() runs the tasks due now without advancing the looper's clock between checks; check
     * throws after 30 seconds.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "Timed out" }
            Thread.sleep(20)
        }
    }
}
