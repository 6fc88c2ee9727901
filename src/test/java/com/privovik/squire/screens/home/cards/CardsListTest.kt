/*
 * Runs the full MainActivity under MainActivityStartTest.TestApplication. It signs cust-1 in
 * through SignInV3Api with the code the server recorded, saves a connected barber, and opens the
 * cards list from the personal home. The tests then act on the list by tap, swipe, card entry or
 * close, and poll both the server's stored cards and the adapter's rows, so each check covers the
 * request and the redraw. tearDown closes the application's server and resets Toothpick between
 * tests.
 */
package com.privovik.squire.screens.home.cards

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.privovik.common.trymonad.Try
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntryFragment
import com.privovik.squire.screens.home.cards.list.CardsListFragment
import com.privovik.squire.screens.home.cards.list.data.PaymentCardListItem
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squireui.list.SquireRecyclerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/**
 * The payment cards a signed-in customer reaches from the drawer of the started app: the seed's two
 * cards of cust-1 (Visa 4242 the default), made default, deleted and added at the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class CardsListTest {

    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    @After
    fun tearDown() {
        app.server.close()
        Toothpick.reset()
    }

    @Test
    fun `the tapped card becomes the default and shows selected`() {
        val list = openCards()
        // The two cards arrive in server order, with the 4242 card selected as the default.
        assertEquals(listOf("•••• 4242" to true, "•••• 4444" to false), list.cardRows())

        list.row("•••• 4444").performClick()

        // The server is checked first: its default must move to card-alex-2 before the list is
        // expected to show the change.
        waitFor { app.server.cards("cust-1").firstOrNull { it.isDefault }?.takeIf { it.id == "card-alex-2" } }
        // The selection must move as well as be added: the 4242 card is no longer checked.
        waitFor { list.cardRows().takeIf { it == listOf("•••• 4242" to false, "•••• 4444" to true) } }
    }

    @Test
    fun `a swiped card is deleted`() {
        val list = openCards()
        val fragment = list.fragment<CardsListFragment>()
        // Calls the swipe callback directly with the holder at adapter position 0, instead of
        // simulating a drag; LEFT is the direction it receives.
        fragment.swipeToDelete.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)

        // Only card-alex-2 remains on the server.
        waitFor { app.server.cards("cust-1").takeIf { it.map { card -> card.id } == listOf("card-alex-2") } }
        // The remaining card is listed and shown selected.
        waitFor { list.cardRows().takeIf { it == listOf("•••• 4444" to true) } }
    }

    @Test
    fun `a card added through card entry is listed`() {
        val list = openCards()
        list.row("Add new card").performClick()
        // The card entry fragment can sit anywhere in the activity's fragment tree; the wait also
        // needs its view to exist.
        val sheet = waitFor { list.fragment<CardsListFragment>().requireActivity().all().filterIsInstance<CardEntryFragment>().firstOrNull()?.view }
        // The fields are found by the ids of Stripe's card widget.
        sheet.requireViewById<EditText>(com.stripe.android.R.id.card_number_edit_text).setText("5555555555554444")
        sheet.requireViewById<EditText>(com.stripe.android.R.id.expiry_date_edit_text).setText("12/40")
        sheet.requireViewById<EditText>(com.stripe.android.R.id.cvc_edit_text).setText("123")
        // The "Add card" text has to be enabled before it is used; the click goes to its nearest
        // ancestor with a click listener, and first() throws if none exists.
        waitFor { sheet.views().firstOrNull { it is TextView && it.text.toString() == "Add card" && it.isEnabled } }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()

        // A third card on the server, then three rows in the list.
        waitFor { app.server.cards("cust-1").takeIf { it.size == 3 } }
        waitFor { list.cardRows().takeIf { it.size == 3 } }
    }

    @Test
    fun `the close button leaves the list`() {
        val list = openCards()
        val activity = list.fragment<CardsListFragment>().requireActivity()
        list.fragment<CardsListFragment>().requireView().findViewById<View>(R.id.cards_list_close)!!.performClick()

        // Passes once no CardsListFragment remains anywhere in the activity's fragment tree.
        waitFor { activity.takeIf { it.all().none { f -> f is CardsListFragment } } }
    }

    /** The started app, signed in as cust-1 with a barber connected: the drawer's cards item opens the list. */
    private fun openCards(): SquireRecyclerView {
        // Done before the activity is built, so the app starts signed in.
        signIn()
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // A shown, non-empty barber name means the personal home has loaded its barber.
        waitFor { activity.findViewById<TextView>(R.id.barberName)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        activity.all().filterIsInstance<HomePersonalAppMainFlowFragment>().first().requireView().findViewById<View>(R.id.nameText)!!.performClick()
        val list = waitFor { activity.all().filterIsInstance<CardsListFragment>().firstOrNull()?.view?.findViewById<SquireRecyclerView>(R.id.cards_list) }
        // Both cards of cust-1 must be in the adapter before the list is returned.
        waitFor { list.takeIf { it.cardRows().size == 2 } }
        return list
    }

    /**
     * requestPhoneCode makes the server record a code in sentCodes, and that code completes
     * sign-in; the session's token and customer are then handed to the app's AuthManager. getValue
     * throws if no code was recorded, and the cast throws if sign-in did not succeed.
     */
    private fun signIn() = runBlocking {
        val api = app.scope.getInstance(SignInV3Api::class.java)
        api.requestPhoneCode(RequestCodeByPhoneRequest("cust-1", "+12125550111"))
        val response = api.signInWithPhoneCode(SignInWithPhoneCodeRequest("cust-1", "+12125550111", app.server.sentCodes.getValue("cust-1")))
        val session = (response as Try.Success).value
        app.scope.getInstance(AuthManager::class.java).onSignedIn(session.token, session.user.customer.toCustomer())
    }

    /** The card rows as the list shows them: each card's text and whether it is checked as the default. */
    @Suppress("UNCHECKED_CAST")
    private fun SquireRecyclerView.cardRows() = (adapter as AsyncListDifferDelegationAdapter<Any>).items
        .filterIsInstance<PaymentCardListItem>().map { it.text.resolve(context).toString() to it.selected }

    /**
     * Searches only attached children, so the row must be on screen; waits until one of them
     * contains a TextView with exactly this text.
     */
    private fun SquireRecyclerView.row(text: String): View = waitFor {
        (0 until childCount).map { getChildAt(it) }.firstOrNull { row -> row.views().any { it is TextView && it.text.toString() == text } }
    }

    /**
     * Finds the fragment whose view contains this view; it throws if there is none.
     */
    private inline fun <reified F : Fragment> View.fragment(): F = androidx.fragment.app.FragmentManager.findFragment(this)

    /**
     * Unlike a walk limited to one fragment type, this starts from every top-level fragment, each
     * followed by all its descendants.
     */
    private fun androidx.fragment.app.FragmentActivity.all(): List<Fragment> {
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        return supportFragmentManager.fragments.flatMap { it.all() }
    }

    /**
     * This view and all its descendants, in depth-first order.
     */
    private fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    /**
     * Before each check, runs the main looper over 100 ms of scheduled time, so delayed tasks also
     * run. Gives up after 30 seconds with IllegalStateException("Timed out").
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
