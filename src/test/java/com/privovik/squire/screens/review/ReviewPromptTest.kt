package com.privovik.squire.screens.review

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.privovik.common.trymonad.Try
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewPopUpMessage
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.privovik.squire.screens.review.data.InAppReviewStore
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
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

/** The review prompt a customer with a previous booking gets after booking again, and its three answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class ReviewPromptTest {

    /**
     * The cast holds because the class-level Config installs TestApplication, which provides the
     * server and the app scope used below.
     */
    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    @After
    fun tearDown() {
        // The server is closed before the scopes are reset, so nothing resolved from the scopes
        // keeps talking to it.
        app.server.close()
        Toothpick.reset()
    }

    @Test
    fun `the prompt closes, sends feedback, or leads to the store's review`() {
        // A booking in the past for cust-1 with barber-1, which gives the customer the earlier
        // booking the prompt depends on.
        app.server.book("cust-1", "barber-1", listOf("svc-cut"), ZonedDateTime.now().minusDays(9), rating = 5)
        runBlocking {
            val api = app.scope.getInstance(SignInV3Api::class.java)
            // Requesting a code makes the server store it in sentCodes under the customer id.
            // getValue throws if no code was stored, and the Success cast throws if the sign-in
            // failed.
            api.requestPhoneCode(RequestCodeByPhoneRequest("cust-1", "+12125550111"))
            val session = (api.signInWithPhoneCode(SignInWithPhoneCodeRequest("cust-1", "+12125550111", app.server.sentCodes.getValue("cust-1"))) as Try.Success).value
            // Hands the token and customer to AuthManager, so the activity starts signed in.
            app.scope.getInstance(AuthManager::class.java).onSignedIn(session.token, session.user.customer.toCustomer())
        }
        // Written to the "squire" preferences before the activity is built, so the config is there
        // when the start reads it.
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // takeIf turns "not shown yet" into null, so waitFor keeps pumping until the barber name
        // is visible and then returns the view.
        waitFor { activity.findViewById<View>(R.id.barberName)?.takeIf { it.isShown } }

        // A booking made (as the root reports it): the prompt takes its pop-up turn. Closed, the turn is free again.
        app.scope.getInstance(InAppReviewHeadless.Inputs::class.java).send(InAppReviewHeadless.Input.BookingCompleted)
        waitFor { activity.findViewById<View>(R.id.review_prompt_close)?.takeIf { it.isShown } }.performClick()
        // true.takeIf turns a plain condition into a non-null value for waitFor; here it waits
        // until the prompt has left the view tree.
        waitFor { true.takeIf { activity.findViewById<View>(R.id.review_prompt_close) == null } }
        // The turn is freed after the close (the pop-ups' reset runs on): a request then waits its turn at most
        val manager = app.scope.getInstance(PopUpMessagesManager::class.java)
        // supplyAsync runs the blocking wait on a pool thread, so this thread stays free for
        // waitFor to keep pumping the main looper.
        val turn = CompletableFuture.supplyAsync {
            runBlocking {
                // Starting undispatched subscribes to decisions before requestShowing runs, so an
                // allow decision emitted in response to the request cannot be missed.
                val later = async(start = CoroutineStart.UNDISPATCHED) { manager.decisions.first { it.popUp == ApptReviewPopUpMessage && it.allowed } }
                // If the request is granted at once, the listener is cancelled and the result is
                // true. Otherwise the result is taken from the first allowed decision for this
                // pop-up.
                manager.requestShowing(ApptReviewPopUpMessage, false).also { if (it) later.cancel() } || later.await().allowed
            }
        }
        // getNow(null) stays null until the future completes. A completed false still ends
        // waitFor, and assertTrue then fails.
        assertTrue(waitFor { turn.getNow(null) })

        // Needs work: a feedback e-mail about the customer.
        val helper = Toothpick.openScopes(app, activity).getInstance(InAppReviewHelper::class.java)
        helper.showPrompt()
        waitFor { activity.findViewById<View>(R.id.review_prompt_needs_work)?.takeIf { it.isShown } }.performClick()
        // nextStartedActivity returns and removes the next intent the app started, and null until
        // there is one.
        val mail = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("App feedback (customer cust-1)", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // Love it: kept, and the store's review flow (Google Play's fake review manager here) runs.
        helper.showPrompt()
        waitFor { activity.findViewById<View>(R.id.review_prompt_love_it)?.takeIf { it.isShown } }.performClick()
        // Waits for two things together: the prompt has closed, and the review store has recorded
        // the love-it answer.
        waitFor { true.takeIf { activity.findViewById<View>(R.id.review_prompt_love_it) == null && app.scope.getInstance(InAppReviewStore::class.java).isLoved } }
    }

    /**
     * Each round first advances the main looper's clock by 100 ms, then evaluates the value, and
     * throws "Timed out" after 30 seconds of wall-clock time.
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
