/*
 * Exercises sign-in, sign-up and account states in the full MainActivity against the test
 * application's backend, driving the screens by view ids and shown texts. Most tests store a shop
 * and barber so the app opens on that home, then tap its sign-in button and give an e-mail. They
 * wait for the code page to name the contact, then type the code the backend recorded in sentCodes
 * under the customer's id. Results are read back from the app's Toothpick scope or from the
 * backend's own records, and every wait goes through waitFor, which runs the main looper and fails
 * after 30 seconds.
 */
package com.privovik.squire.screens.auth_flow

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privovik.alerts.AlertShowerFragmentTest.Companion.shownAlerts
import com.google.android.material.textfield.TextInputLayout
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.squire.screens.account.disabled.AccountDisabledFragment
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squireui.inputs.SquireAcceptInput
import com.privovik.squireui.inputs.VerificationCodeTextfield
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/**
 * Sign-in in the started app, against the backend stand-in: the home's sign-in button opens the
 * sign-in flow (auth home -> sign in -> the e-mail as user name -> the code the stand-in sent); the
 * app's AuthManagerImpl keeps the session and the home shows its menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class SignInFlowTest {

    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication
    /**
     * A getter, so it reads the application's current server on each use rather than one captured
     * when the test instance was built.
     */
    private val standIn get() = app.server

    @After
    fun tearDown() {
        standIn.close()
        // Clears every open scope so bindings do not carry into the next test.
        Toothpick.reset()
    }

    @Test
    fun `a customer connects to a barber and signs in by the code sent to the phone`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No shop or barber is stored before this build, so the app opens on the search; the
        // keyboard's search action runs the query.
        waitForView<EditText>(activity, R.id.search_input).apply {
            setText("marco")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // findText returns the text's nearest clickable ancestor, so the whole result row is
        // tapped.
        waitFor { activity.findText("Marco Rossi") }.performClick()
        click(activity, R.id.details_connect)

        // Connected: the barber home shows its sign-in button at once.
        click(activity, R.id.buttonSignInSignUp)
        val code = requestCode(activity, "alex@example.com", "0111")
        // sentCodes is keyed by customer id, so the code is read for the account the e-mail
        // belongs to.
        code.input.setText(standIn.sentCodes.getValue("cust-1"))

        waitForView<View>(activity, R.id.buttonMenu)
        // The signed-in customer is read from the repository in the application's scope.
        assertEquals("cust-1", app.scope.getInstance(CustomerRepository::class.java).currentCustomer()?.id)
    }

    @Test
    fun `a wrong code is rejected and nothing is signed in`() {
        val activity = openAuthHome()
        val code = requestCode(activity, "alex@example.com", "0111")
        val sent = waitFor { standIn.sentCodes["cust-1"] }
        // Types any code but the one sent: if the backend sent 000000, 111111 is typed, otherwise
        // 000000.
        code.input.setText(if (sent == "000000") "111111" else "000000")

        waitFor { code.state.takeIf { it == VerificationCodeTextfield.State.Invalid } }
        // A rejected code must leave no session token stored.
        assertNull(app.scope.getInstance(SessionTokenStorage::class.java).getToken())
    }

    @Test
    fun `a profile without a phone is completed on the required information before signing in`() {
        val activity = openAuthHome()
        val code = requestCode(activity, "robin@example.com", "robin@example.com")
        code.input.setText(waitFor { standIn.sentCodes["cust-3"] })

        // The app asks for the missing phone only after the code is accepted, and the number typed
        // must reach the backend's customer record.
        waitForView<EditText>(activity, R.id.phoneInput).setText("+12125550133")
        click(activity, R.id.continueButton)

        waitForView<View>(activity, R.id.buttonMenu)
        assertEquals("+12125550133", standIn.customer("cust-3")!!.phone)
    }

    @Test
    fun `a disabled account is shown its screen and forgotten on this device`() {
        val activity = openAuthHome()
        // The customer the app keeps while signed out (as a booking's KYC link makes them known).
        val customers = app.scope.getInstance(CustomerRepository::class.java)
        // Saved before the code is requested, so there is a stored customer for the disabled
        // answer to clear.
        customers.saveCustomer(Customer("cust-2", Name("Jamie", "Fox"), "jamie@example.com", "+12125550122", null))
        val code = requestCode(activity, "jamie@example.com", "0122")
        code.input.setText(waitFor { standIn.sentCodes["cust-2"] })

        val disabled = waitFor { activity.fragment<AccountDisabledFragment>()?.takeIf { it.view?.isShown == true } }
        // The message carries the customer's first name and the date of disabling that the backend
        // reports.
        assertEquals("Jamie, your account was disabled on March 5, 2024, so you can't sign in with it.", disabled.binding.message.text.toString())
        // The disabled answer clears the stored customer on its own, before any tap on the screen.
        waitFor { (customers.currentCustomer() == null).takeIf { it } }

        // Closing the screen returns to the home, where the sign-in button shows again.
        disabled.binding.closeButton.performClick()
        waitForView<View>(activity, R.id.buttonSignInSignUp)
    }

    @Test
    fun `a customer a booking made known signs in by the phone they choose`() {
        val activity = launchWithBarber()
        app.scope.getInstance(CustomerRepository::class.java)
            .saveCustomer(Customer("cust-1", Name("Alex", "Morgan"), "alex@example.com", "+12125550111", null))
        // onKyc suspends, so runBlocking runs it to completion on the test thread before the UI is
        // polled.
        runBlocking { app.scope.getInstance(AuthManager::class.java).onKyc("kyc-1") }

        // The home hears of it through its auth state's subscription (an effect); its sign-in is then the KYC one
        waitFor { activity.fragment<HomePersonalAppMainFlowFragment>()?.createViewModel()?.currentState?.authState as? AuthState.Kyc }
        // With the auth state now Kyc, the sign-in button leads to a phone choice instead of the
        // e-mail step the other tests use.
        click(activity, R.id.buttonSignInSignUp)
        click(activity, R.id.phoneButton)
        val code = codePage(activity, "0111")
        code.input.setText(waitFor { standIn.sentCodes["cust-1"] })

        waitForView<View>(activity, R.id.buttonMenu)
    }

    @Test
    fun `a new customer signs up and verifies the new phone`() {
        val activity = openAuthHome()
        signUp(activity, "+12125550199", "sam.reed@example.com")

        // The sign-up's verification step is reached once exactly one code is recorded and the
        // page names the new phone; takeIf yields null until both hold.
        waitFor { standIn.sentCodes.size.takeIf { it == 1 && activity.findViewById<TextView>(R.id.securityMessage)?.text?.contains("0199") == true } }
        // single() fails if more than one code was recorded; the entry gives the new customer's id
        // together with its code.
        val (customerId, code) = standIn.sentCodes.entries.single()
        activity.findViewById<VerificationCodeTextfield>(R.id.verificationCode)!!.input.setText(code)

        waitForView<View>(activity, R.id.buttonMenu)
        val customer = app.scope.getInstance(CustomerRepository::class.java).currentCustomer()!!
        // Comparing pairs checks the id the backend created and the first name typed in a single
        // assertion.
        assertEquals(customerId to "Sam", customer.id to customer.name.first)
    }

    @Test
    fun `a sign-up with the e-mail of an account shows the backend's words in an alert`() {
        val activity = openAuthHome()
        val shown = activity.requireViewById<RecyclerView>(R.id.alertsList).shownAlerts()
        signUp(activity, "+12125550199", "alex@example.com")

        waitFor { shown.takeIf { it.isNotEmpty() } }
        // Exactly one alert must be shown, and its text must equal the backend's message.
        assertEquals(setOf("An account with these details exists"), shown)
    }

    /** Sam Reed's sign-up from the auth home, with [phone] and [email]. */
    private fun signUp(activity: MainActivity, phone: String, email: String) {
        // Sign-up takes two pages: names first, then phone, e-mail and password, each page left by
        // its continue button.
        click(activity, R.id.signUpButton)
        waitForView<SquireAcceptInput>(activity, R.id.firstInputLayout).editText.setText("Sam")
        activity.findViewById<SquireAcceptInput>(R.id.lastInputLayout)!!.editText.setText("Reed")
        click(activity, R.id.continueButton)
        waitForView<TextInputLayout>(activity, R.id.phoneInputLayout).editText!!.setText(phone)
        activity.findViewById<TextInputLayout>(R.id.emailInputLayout)!!.editText!!.setText(email)
        activity.findViewById<TextInputLayout>(R.id.passwordInputLayout)!!.editText!!.setText("s3cret!")
        click(activity, R.id.continueButton)
    }

    private fun launchWithBarber(): MainActivity {
        // A fresh repository over the app's squire preferences writes the config that the app
        // reads when it starts.
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The started app with Marco Rossi connected, its sign-in button tapped: the auth home. */
    private fun openAuthHome(): MainActivity = launchWithBarber().also { click(it, R.id.buttonSignInSignUp) }

    /** Sign in by [email] as user name: the code page, once it names the [contact] the stand-in sent the code to. */
    private fun requestCode(activity: MainActivity, email: String, contact: String): VerificationCodeTextfield {
        // The e-mail is accepted through the input's own accept button rather than a separate
        // continue button.
        click(activity, R.id.signInButton)
        val emailInput = waitForView<SquireAcceptInput>(activity, R.id.emailInput)
        emailInput.editText.setText(email)
        emailInput.acceptButton.performClick()
        return codePage(activity, contact)
    }

    private fun codePage(activity: MainActivity, contact: String): VerificationCodeTextfield {
        // The security message naming the contact shows that the backend sent the code.
        waitFor { activity.findViewById<TextView>(R.id.securityMessage)?.text?.takeIf { it.contains(contact) } }
        return activity.findViewById(R.id.verificationCode)!!
    }

    /**
     * Walks the view tree level by level from the decor view, stopping at a level with no
     * children, and takes the first shown TextView with exactly this text; it returns that view's
     * nearest ancestor with a click listener, or the text view itself if none has one.
     */
    private fun MainActivity.findText(text: String): View? =
        generateSequence(listOf<View>(window.decorView)) { level -> level.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }
            .flatten().firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
            ?.let { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view }

    /**
     * Walks the fragments in the same level-by-level way, through each fragment's child manager,
     * and returns the first fragment of type F at the shallowest depth.
     */
    private inline fun <reified F : Fragment> MainActivity.fragment(): F? =
        generateSequence(supportFragmentManager.fragments.asSequence()) { level -> level.flatMap { it.childFragmentManager.fragments }.takeIf { it.any() } }
            .flatten().filterIsInstance<F>().firstOrNull()

    private fun click(activity: MainActivity, id: Int) = waitForView<View>(activity, id).performClick()

    /**
     * Returns the view only once it is shown, not merely once it is inflated.
     */
    private fun <V : View> waitForView(activity: MainActivity, id: Int): V = waitFor { activity.findViewById<V>(id)?.takeIf { it.isShown } }

    /**
     * Each round advances the main looper by 100 ms, so delayed posts also run, then returns the
     * first non-null value; check throws after 30 seconds.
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
