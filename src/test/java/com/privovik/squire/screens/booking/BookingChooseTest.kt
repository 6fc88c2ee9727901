package com.privovik.squire.screens.booking

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovik.common.data.environment.Environment
import com.privovik.squire.R
import com.privovik.squire.android.app.SquireApplication
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.data.auth.AuthManager
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.external.EmailCreator
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.auth.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelectionFragment
import com.privovik.stubs.backend.BackendStandIn
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The booking flow's choose screens inside the running MainActivity, against the backend stand-in:
 * a shop picked from the shops the backend answers, then one of its barbers and a service of theirs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BookingChooseTest.App::class)
class BookingChooseTest {

    class App : SquireApplication() {
        // A test module: Toothpick keeps a scope's first binding of a type, and the Application binds Environment first.
        override fun modules(scope: Scope): Array<Module> = super.modules(scope.installTestModules(module {
            bind(Environment::class.java).toInstance(standIn.environment())
        })) + module {
            // AuthManagerImpl is not in the build yet (the start's area): signed out.
            bind(AuthManager::class.java).toInstance(object : AuthManager {
                override val authState: Flow<AuthState> = flowOf(AuthState.SignedOut)
                override suspend fun onKyc(kycHash: String) = Unit
                override suspend fun onSignedIn(token: String, customer: Customer) = Unit
            })
            // What the home under the root flow asks for and the start does not bind yet.
            bind(EmailCreator::class.java).toInstance(EmailCreator(CurrentActivityWatcher()))
            bind(CurrentCustomerV3Repository::class.java).toInstance(object : CurrentCustomerV3Repository {
                override val customer: Flow<Customer?> = flowOf(null)
                override suspend fun refresh(): Try<Customer> = Try.Failure(IllegalStateException("signed out"))
                override fun currentCustomer(): Customer? = null
                override fun saveCustomer(customer: Customer) = Unit
                override fun clear() = Unit
            })
        }
    }

    companion object {
        val standIn: BackendStandIn by lazy { BackendStandIn().start() }
    }

    private val outputs = CopyOnWriteArrayList<Any>()

    @Test
    fun picksAShopABarberAndAServiceTheBackendAnswers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The booking flow is every step's parent listener; here the test is.
        Toothpick.openScopes(RuntimeEnvironment.getApplication(), activity).installModules(module {
            bind(BookingChooseLocationFlow.ParentListener::class.java).toInstance(object : BookingChooseLocationFlow.ParentListener {
                override fun onBookingChooseLocationFlowOutput(output: BookingChooseLocationFlow.Output) { outputs += output }
            })
            bind(BookingChooseBarberFlow.ParentListener::class.java).toInstance(object : BookingChooseBarberFlow.ParentListener {
                override fun onBookingChooseBarberFlowOutput(output: BookingChooseBarberFlow.Output) { outputs += output }
            })
            bind(BookingChooseService.ParentListener::class.java).toInstance(object : BookingChooseService.ParentListener {
                override fun onBookingChooseServiceOutput(output: BookingChooseService.Output) { outputs += output }
            })
            bind(BookingChooseLocation.Inputs::class.java).toInstance(BookingChooseLocation.Inputs())
            bind(BookingChooseLocation.ChooseLocationShops::class.java).toInstance(BookingChooseLocation.ChooseLocationShops())
        })
        open(activity, BookingChooseLocationFragment())
        tap(activity, "Ashford Barbers")
        waitFor { outputs.isNotEmpty() }
        val shop = (outputs.removeAt(0) as BookingChooseLocationFlow.Output.LocationSelected).shop
        assertEquals("shop-1", shop.id)

        open(activity, BookingChooseBarberSelectionFragment.newInstance(shop))
        waitFor { textView(activity.findViewById(R.id.barberList), "Marco Rossi") != null }
        textView(activity.findViewById(R.id.barberList), "Marco Rossi")!!.performClick()
        waitFor { outputs.isNotEmpty() }
        val barber = (outputs.removeAt(0) as BookingChooseBarberFlow.Output.BarberSelected).barber
        assertEquals("barber-1", (barber as SelectedBarberInfo.WithBarber).barber.id)

        open(activity, BookingChooseServiceFragment.newInstance(BookingChooseServiceArgs(shop, barber)))
        tap(activity, "Haircut")
        activity.findViewById<View>(R.id.continueButton)!!.performClick()
        waitFor { outputs.isNotEmpty() }
        assertEquals(listOf("svc-cut"), (outputs.removeAt(0) as BookingChooseService.Output.ServicesSelected).services.map { it.id })
    }

    /** Taps the row showing [text] once it shows. */
    private fun tap(activity: MainActivity, text: String) {
        val root = activity.findViewById<View>(R.id.fragmentContainer)
        waitFor { textView(root, text) != null }
        generateSequence(textView(root, text) as View) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
    }

    private fun open(activity: MainActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow()
    }

    private fun textView(root: View?, text: String): TextView? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
