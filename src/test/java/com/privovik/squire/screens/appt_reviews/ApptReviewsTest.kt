package com.privovik.squire.screens.appt_reviews

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import java.time.Duration
import com.privovik.squireui.inputs.SquireAcceptInput
import com.privovik.squireui.inputs.VerificationCodeTextfield
import org.junit.After
import org.junit.Before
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
import timber.log.Timber
import toothpick.Toothpick

/** The app asks a signed-in customer to rate their past appointment (the seed's, for cust-4) and keeps the rating. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class ApptReviewsTest {

    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    /** WorkManager keeps one instance a process; the test's app starts its own, as a new process would. */
    @Before
    fun freshWorkManager() = androidx.work.impl.WorkManagerImpl.setDelegate(null)

    @After
    fun tearDown() {
        app.server.close()
        Toothpick.reset()
    }

    @Test
    fun `the app asks a customer who signs in to rate a past appointment and keeps the rating`() {
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        // What the app reports (an approval of the reviews' pop-up heard twice is one)
        val reported = java.util.Collections.synchronizedList(mutableListOf<String>())
        val reports = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (t != null) reported += t.message.orEmpty() }
        }
        Timber.plant(reports)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Sam signs in on the home by the code sent to his phone
        waitFor { activity.findViewById<View>(R.id.buttonSignInSignUp)?.takeIf { it.isShown } }.performClick()
        waitFor { activity.findViewById<View>(R.id.signInButton)?.takeIf { it.isShown } }.performClick()
        val email = waitFor { activity.findViewById<SquireAcceptInput>(R.id.emailInput)?.takeIf { it.isShown } }
        email.editText.setText("sam@example.com")
        email.acceptButton.performClick()
        waitFor { activity.findViewById<TextView>(R.id.securityMessage)?.takeIf { it.isShown && "0144" in it.text } }
        activity.requireViewById<VerificationCodeTextfield>(R.id.verificationCode).input.setText(app.server.sentCodes.getValue("cust-4"))

        // The review worker finds the appointment still to rate; the reviews screen takes its turn over the home.
        val text = waitFor { activity.findViewById<TextView>(R.id.appt_reviews_appointment)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        assertTrue(text.text.toString(), text.text.startsWith("Haircut with Marco Rossi"))
        activity.findViewById<ViewGroup>(R.id.appt_reviews_stars)!!.getChildAt(4).performClick()

        waitFor { true.takeIf { activity.findViewById<View>(R.id.appt_reviews_stars) == null } }
        assertEquals(listOf(5), app.server.appointments("cust-4").map { it.appointmentRating })
        Timber.uproot(reports)
        assertEquals(emptyList<String>(), reported.filter { "ApptReviews" in it })
    }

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
