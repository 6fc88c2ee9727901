/*
 * Robolectric tests that start MainActivity against the test application's in-process server, sign
 * customer cust-1 in, and walk from the home screen to account details and on to each editing
 * screen, then check what the server holds. Every test goes through openAccountDetails, or
 * openRow, which builds on it, so each one starts from a newly signed-in, newly started activity.
 * tearDown closes the server and resets Toothpick after each test. waitFor does all the waiting by
 * advancing the main looper in steps until a condition yields a value. signIn and the fragment
 * lookup are internal, and AvatarPhotoTest in the same package uses both.
 */
package com.privovik.squire.screens.account

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.privovik.common.trymonad.Try
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.account.deletion.action.AccountDeletionActionFragment
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelectionFragment
import com.privovik.squire.screens.account.details.AccountDetailsFragment
import com.privovik.squire.screens.account.edit_email.EditEmailFragment
import com.privovik.squire.screens.account.edit_password.EditPasswordFragment
import com.privovik.squire.screens.account.edit_phone.EditPhoneFragment
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotificationsFragment
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/**
 * Account details as a signed-in customer reaches them in the started app: the home's drawer avatar
 * opens the account flow; the name edited there, and a new phone once verified, are kept at the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class AccountDetailsTest {

    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    @After
    fun tearDown() {
        // Both run after every test, so each test starts with a fresh server and fresh Toothpick
        // scopes instead of the previous test's.
        app.server.close()
        Toothpick.reset()
    }

    @Test
    fun `a new name is saved at the backend`() {
        val details = openAccountDetails()
        // The first-name field is focused, and the save button is awaited as shown and enabled,
        // before either name is changed.
        details.binding.firstNameInput.requestFocus()
        waitFor { details.binding.saveButton.takeIf { it.isShown && it.isEnabled } }
        details.binding.firstNameInput.setText("Alexandra")
        details.binding.lastNameInput.setText("Moore")
        details.binding.saveButton.performClick()

        // Waits until the stored first name differs from the name openAccountDetails waited for.
        // Both names are then compared as one pair, so a failure shows both.
        val saved = waitFor { app.server.customer("cust-1")?.takeIf { it.firstName != "Alex" } }
        assertEquals("Alexandra" to "Moore", saved.firstName to saved.lastName)
    }

    @Test
    fun `a new phone is kept once the code sent to it is entered`() {
        val activity = openAccountDetails().requireActivity() as MainActivity
        // The details fragment is looked up again from the activity rather than kept, and its
        // phone row is tapped to open the phone editor.
        activity.fragment<AccountDetailsFragment>()!!.binding.phoneText.performClick()

        val edit = waitFor { activity.fragment<EditPhoneFragment>()?.takeIf { it.view != null } }
        edit.binding.phoneInput.setText("+12125550199")
        edit.binding.saveButton.performClick()
        // The code is read only once the verification field is shown, so the read comes after the
        // request that sends a code to the new phone.
        val code = waitFor { app.server.sentCodes["cust-1"]?.takeIf { edit.binding.verificationCode.isShown } }
        // No confirm tap follows: entering the code is the last user step before the server is
        // checked.
        edit.binding.verificationCode.input.setText(code)

        waitFor { app.server.customer("cust-1")?.takeIf { it.phone == "+12125550199" } }
        // The editor must close, and this is checked only after the server already holds the new
        // phone.
        waitFor { true.takeIf { activity.fragment<EditPhoneFragment>() == null } }
    }

    @Test
    fun `a new e-mail is kept once the code sent to it is entered`() {
        val edit = openRow<EditEmailFragment> { emailText }
        val activity = edit.requireActivity() as MainActivity
        edit.binding.emailInput.setText("alex.moore@example.com")
        edit.binding.saveButton.performClick()
        val code = waitFor { app.server.sentCodes["cust-1"]?.takeIf { edit.binding.verificationCode.isShown } }
        edit.binding.verificationCode.input.setText(code)

        waitFor { app.server.customer("cust-1")?.takeIf { it.email == "alex.moore@example.com" } }
        waitFor { true.takeIf { activity.fragment<EditEmailFragment>() == null } }
    }

    @Test
    fun `an empty e-mail is refused without asking the backend`() {
        // The e-mail field is opened through the same row as the previous test, but here it is
        // cleared before saving.
        val edit = openRow<EditEmailFragment> { emailText }
        edit.binding.emailInput.setText("")
        edit.binding.saveButton.performClick()
        // Waits for any error on the field to become non-null; its wording is not checked.
        waitFor { edit.binding.emailInput.error }

        assertTrue(edit.binding.saveButton.isShown)
        assertNull(app.server.sentCodes["cust-1"])
    }

    @Test
    fun `a new password is saved at the backend`() {
        val edit = openRow<EditPasswordFragment> { passwordButton }
        val activity = edit.requireActivity() as MainActivity
        edit.binding.passwordInput.setText("Clipper2024!")
        edit.binding.saveButton.performClick()

        // Waits until the server's password entry for cust-1 equals what was typed. A different
        // stored value keeps the wait going until the timeout.
        waitFor { app.server.passwords["cust-1"]?.takeIf { it == "Clipper2024!" } }
        waitFor { true.takeIf { activity.fragment<EditPasswordFragment>() == null } }
    }

    @Test
    fun `a password without a capital letter is refused`() {
        val edit = openRow<EditPasswordFragment> { passwordButton }
        edit.binding.passwordInput.setText("clipper2024!")
        edit.binding.saveButton.performClick()
        // The field's error is awaited first, so the requirement rows are read only after the
        // refusal has been drawn.
        waitFor { edit.binding.passwordInput.error }

        // The requirements list shows the one it misses; nothing reached the backend.
        val missed = (0 until edit.binding.passwordRequirements.childCount).map { edit.binding.passwordRequirements.getChildAt(it) as TextView }
            .filter { it.currentTextColor == android.graphics.Color.RED }.map { it.text.toString() }
        // The input has lowercase letters, digits and a symbol but no capital, so exactly one
        // requirement row is expected in red.
        assertEquals(listOf("At least 1 uppercase letter"), missed)
        assertNull(app.server.passwords["cust-1"])
    }

    @Test
    fun `notification preferences are saved at the backend`() {
        val edit = openRow<EditNotificationsFragment> { notificationsButton }
        // An enabled save button is the sign that the screen is ready. Offers starting off is the
        // precondition for the toggle below to turn them on.
        waitFor { edit.binding.saveButton.takeIf { it.isEnabled } }
        assertFalse(edit.binding.offersSwitch.isChecked)
        edit.binding.offersSwitch.performClick()
        edit.binding.appointmentTextsSwitch.performClick()
        edit.binding.saveButton.performClick()

        // The wait keys on offers being true. Appointment texts, which were toggled, must then be
        // false, and appointment e-mails, which were left alone, true.
        val saved = waitFor { app.server.notificationPreferences["cust-1"]?.takeIf { it.offers } }
        assertFalse(saved.appointmentTexts)
        assertTrue(saved.appointmentEmails)
    }

    @Test
    fun `a deleted account is gone at the backend and the app is signed out`() {
        val typeSelection = openRow<AccountDeletionTypeSelectionFragment> { deleteAccountButton }
        val activity = typeSelection.requireActivity() as MainActivity
        typeSelection.binding.deleteOption.performClick()
        // The confirmation step counts as open once its view exists; its confirm button is tapped
        // next.
        val action = waitFor { activity.fragment<AccountDeletionActionFragment>()?.takeIf { it.view != null } }
        action.binding.confirmButton.performClick()

        // Two things are awaited: the customer gone from the server and the sign-in button shown.
        // After that, the account screen must be gone while the home flow remains.
        waitFor { true.takeIf { app.server.customer("cust-1") == null } }
        waitFor { activity.findViewById<View>(R.id.buttonSignInSignUp)?.takeIf { it.isShown } }
        assertNull(activity.fragment<AccountDetailsFragment>())
        assertNotNull(activity.fragment<HomePersonalAppMainFlowFragment>())
    }

    @Test
    fun `system back leaves account details as its close button does`() {
        val activity = openAccountDetails().requireActivity() as MainActivity
        // The back press goes through the activity's dispatcher, as a system back would.
        activity.onBackPressedDispatcher.onBackPressed()

        // Done once the home flow has a view and no account details fragment is left anywhere in
        // the fragment tree.
        waitFor { activity.fragment<HomePersonalAppMainFlowFragment>()?.view?.takeIf { activity.fragment<AccountDetailsFragment>() == null } }
    }

    /** Account details' row that [row] picks, tapped: the screen it opens, once shown. */
    private inline fun <reified F : androidx.fragment.app.Fragment> openRow(row: com.privovik.squire.databinding.FragmentAccountDetailsBinding.() -> View): F {
        // Each row starts from a fresh openAccountDetails. row is a receiver lambda on the details
        // binding, so callers just name a view such as emailText.
        val activity = openAccountDetails().requireActivity() as MainActivity
        activity.fragment<AccountDetailsFragment>()!!.binding.row().performClick()
        // The target screen counts as open once its view exists. F is reified, so the lookup can
        // filter fragments by that type.
        return waitFor { activity.fragment<F>()?.takeIf { it.view != null } }
    }

    /** The started app, signed in as cust-1 with a barber connected: the drawer's avatar on the barber home opens account details. */
    private fun openAccountDetails(): AccountDetailsFragment {
        // Sign-in happens before the activity is built, so the app starts already signed in.
        signIn(app)
        // The barber-1 at shop-1 config is written to the "squire" preferences before the activity
        // starts, and the avatar tap below is made on the barber home.
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // A shown, non-empty barber name marks the home as loaded before the avatar in the home
        // flow's view is tapped.
        waitFor { activity.findViewById<TextView>(R.id.barberName)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        activity.fragment<HomePersonalAppMainFlowFragment>()!!.requireView().findViewById<View>(R.id.avatar)!!.performClick()
        // Ready once the first-name field holds the name loaded for cust-1. The name test later
        // waits for the stored name to move away from this value.
        return waitFor { activity.fragment<AccountDetailsFragment>()?.takeIf { it.binding.firstNameInput.text.toString() == "Alex" } }
    }

    /**
     * Polls until value returns non-null and returns that value. A condition that never holds
     * fails with "Timed out" after about 30 seconds of real time.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            // Each round runs 100 ms of main-looper time, so posted and delayed UI work runs
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "Timed out" }
            // A short real sleep between rounds gives work on other threads time to progress.
            Thread.sleep(20)
        }
    }
}

/** Signs cust-1 in with the code the stand-in sends, as the sign-in screen would. */
internal fun signIn(app: MainActivityStartTest.TestApplication) = runBlocking {
    // Calls the sign-in API directly instead of using the screen: a code is requested for the
    // phone, and sign-in then uses the code the server recorded.
    val api = app.scope.getInstance(SignInV3Api::class.java)
    api.requestPhoneCode(RequestCodeByPhoneRequest("cust-1", "+12125550111"))
    // getValue throws if the server recorded no code for cust-1, so a failed code request stops
    // the test here.
    val response = api.signInWithPhoneCode(SignInWithPhoneCodeRequest("cust-1", "+12125550111", app.server.sentCodes.getValue("cust-1")))
    // Any result other than Try.Success fails the cast and the test.
    val session = (response as Try.Success).value
    // Handing the token and customer to AuthManager is the step that leaves the app signed in.
    app.scope.getInstance(AuthManager::class.java).onSignedIn(session.token, session.user.customer.toCustomer())
}

/** The first fragment of type [F] at any depth of the activity's fragments. */
internal inline fun <reified F> MainActivity.fragment(): F? =
    generateSequence(supportFragmentManager.fragments.asSequence()) { level -> level.flatMap { it.childFragmentManager.fragments }.takeIf { it.any() } }
        .flatten().filterIsInstance<F>().firstOrNull()
