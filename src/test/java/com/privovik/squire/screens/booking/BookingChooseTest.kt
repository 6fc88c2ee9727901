package com.privovik.squire.screens.booking

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privovik.common.data.environment.Environment
import com.privovik.squire.R
import com.privovik.squire.android.app.SquireApplication
import com.privovik.squire.android.main.MainActivity
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.external.EmailCreator
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.root.RootFlowFragment
import androidx.recyclerview.widget.RecyclerView
import com.privovik.stubs.backend.BackendStandIn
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
 * The booking flow's choose steps inside the running MainActivity, against the backend stand-in, as the
 * flow opens them for the home's "book": a shop from those the backend answers, one of its barbers, a service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BookingChooseTest.App::class)
class BookingChooseTest {

    class App : SquireApplication() {
        // A test module: Toothpick keeps a scope's first binding of a type, and the Application binds Environment first.
        override fun modules(scope: Scope): Array<Module> = super.modules(scope.installTestModules(module {
            bind(Environment::class.java).toInstance(standIn.environment())
        })) + module {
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

    @Test
    fun picksAShopABarberAndAServiceTheBackendAnswers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // RootFlow opens the booking flow for the home's "book" without a shop: the flow opens each step in turn.
        // The home sends the output: RootFlow shows it first
        val root = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().firstOrNull()?.takeIf { r -> r.childFragmentManager.fragments.any { it is HomePersonalAppMainFlowFragment } } }
        root.viewModel.onHomeMainFlowOutput(HomeMainFlow.Output.BookAfterChoosingLocation())
        val flow = waitFor { root.childFragmentManager.fragments.filterIsInstance<BookingFlowFragment>().firstOrNull() }

        tap(activity, "Ashford Barbers")
        waitFor { textView(activity.findViewById(R.id.barberList), "Marco Rossi") }.performClick()
        tap(activity, "Haircut")
        activity.findViewById<View>(R.id.continueButton)!!.performClick()

        val state = waitFor { flow.viewModel.currentState.takeIf { it.currentScreen == CurrentScreen.ChooseTime } }
        val selection = state.bookingInfo.orderSelection
        assertEquals("shop-1", selection.shop!!.id)
        assertEquals("barber-1", (selection.apptOrderSelection!!.selectedBarber as SelectedBarberInfo.WithBarber).barber.id)
        assertEquals(listOf("svc-cut"), selection.apptOrderSelection!!.services!!.map { it.id })
    }

    /** Taps the row showing [text] once it shows. */
    private fun tap(activity: MainActivity, text: String) {
        val root = activity.findViewById<View>(R.id.fragmentContainer)
        waitFor { textView(root, text) }
        generateSequence(textView(root, text) as View) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
    }

    private fun textView(root: View?, text: String): TextView? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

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
