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
 * the shop is picked from the shops the backend answers.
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

    private val locationOutputs = CopyOnWriteArrayList<BookingChooseLocation.Output>()

    @Test
    fun picksAShopTheBackendAnswers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // What the booking flow binds for its screens.
        Toothpick.openScopes(RuntimeEnvironment.getApplication(), activity).installModules(module {
            bind(BookingChooseLocation.ParentListener::class.java).toInstance(object : BookingChooseLocation.ParentListener {
                override fun onChooseLocationOutput(output: BookingChooseLocation.Output) {
                    locationOutputs += output
                }
            })
            bind(BookingChooseLocation.Inputs::class.java).toInstance(BookingChooseLocation.Inputs())
            bind(BookingChooseLocation.ChooseLocationShops::class.java).toInstance(BookingChooseLocation.ChooseLocationShops())
        })
        open(activity, BookingChooseLocationFragment())

        waitFor { textView(activity.findViewById<View>(R.id.chooseLocationList), "Ashford Barbers") != null }
        (textView(activity.findViewById<View>(R.id.chooseLocationList), "Ashford Barbers")!!.parent.parent as View).performClick()
        waitFor { locationOutputs.isNotEmpty() }
        assertEquals("shop-1", (locationOutputs.single() as BookingChooseLocation.Output.LocationSelected).shop.id)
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
