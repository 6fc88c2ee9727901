package com.privovik.squire.screens.auth_flow

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.privovik.alerts.AlertShower
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.data.environment.Environment
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.R
import com.privovik.squire.android.main.ActivityResultProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.network.di.DataModule
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.auth_flow.flow.AuthFlowFragment
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squireui.inputs.SquireAcceptInput
import com.privovik.squireui.inputs.VerificationCodeTextfield
import com.privovik.splash.forceupdate.ForceUpdate
import com.privovik.stubs.backend.BackendStandIn
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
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
import toothpick.Toothpick
import toothpick.config.Module

/**
 * The sign-in flow as the root opens it over the home: auth home -> sign in -> the e-mail as user
 * name -> the code the backend stand-in sent to the phone -> signed in, reported to the parent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInFlowTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_Squire)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
        }
    }

    private val standIn = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val outputs = CopyOnWriteArrayList<AuthFlow.Output>()
    private val signedIn = CopyOnWriteArrayList<Pair<String, Customer>>()

    @After
    fun tearDown() {
        standIn.close()
        Toothpick.reset()
    }

    @Test
    fun signsInWithTheCodeSentToThePhone() {
        val activity = startAuthFlow()

        click(activity, R.id.signInButton)
        val emailInput = waitForView<SquireAcceptInput>(activity, R.id.emailInput)
        emailInput.editText.setText("alex@example.com")
        emailInput.acceptButton.performClick()

        waitFor { standIn.sentCodes["cust-1"] != null && activity.findViewById<TextView>(R.id.securityMessage)!!.text.contains("0111") }
        activity.findViewById<VerificationCodeTextfield>(R.id.verificationCode)!!.input.setText(standIn.sentCodes.getValue("cust-1"))

        waitFor { outputs.any { it is AuthFlow.Output.Success } }
        assertEquals("cust-1", signedIn.single().second.id)
        assertTrue(signedIn.single().first.isNotEmpty())
    }

    @Test
    fun aWrongCodeIsRejectedAndNothingIsSignedIn() {
        val activity = startAuthFlow()

        click(activity, R.id.signInButton)
        val emailInput = waitForView<SquireAcceptInput>(activity, R.id.emailInput)
        emailInput.editText.setText("alex@example.com")
        emailInput.acceptButton.performClick()
        waitFor { standIn.sentCodes["cust-1"] != null && activity.findViewById<TextView>(R.id.securityMessage)!!.text.contains("0111") }
        val code = activity.findViewById<VerificationCodeTextfield>(R.id.verificationCode)!!
        code.input.setText(if (standIn.sentCodes.getValue("cust-1") == "000000") "111111" else "000000")

        waitFor { code.state == VerificationCodeTextfield.State.Invalid }
        assertTrue(outputs.isEmpty() && signedIn.isEmpty())
    }

    @Test
    fun signsUpAndVerifiesTheNewPhone() {
        val activity = startAuthFlow()

        click(activity, R.id.signUpButton)
        waitForView<SquireAcceptInput>(activity, R.id.firstInputLayout).editText.setText("Sam")
        activity.findViewById<SquireAcceptInput>(R.id.lastInputLayout)!!.editText.setText("Reed")
        click(activity, R.id.continueButton)
        waitForView<TextInputLayout>(activity, R.id.phoneInputLayout).editText!!.setText("+12125550199")
        activity.findViewById<TextInputLayout>(R.id.emailInputLayout)!!.editText!!.setText("sam@example.com")
        activity.findViewById<TextInputLayout>(R.id.passwordInputLayout)!!.editText!!.setText("s3cret!")
        click(activity, R.id.continueButton)

        waitFor { standIn.sentCodes.size == 1 && activity.findViewById<TextView>(R.id.securityMessage)?.text?.contains("0199") == true }
        val (customerId, code) = standIn.sentCodes.entries.single()
        activity.findViewById<VerificationCodeTextfield>(R.id.verificationCode)!!.input.setText(code)

        waitFor { outputs.any { it is AuthFlow.Output.Success } }
        assertEquals(customerId, signedIn.single().second.id)
        assertEquals("Sam", signedIn.single().second.name.first)
    }

    private fun startAuthFlow(): HostActivity {
        val prefs = app.getSharedPreferences("auth-test", Context.MODE_PRIVATE)
        Toothpick.openScope(app).let { scope ->
            scope.installModules(object : Module() {
                init {
                    bind(Application::class.java).toInstance(app)
                    bind(SharedPreferences::class.java).toInstance(prefs)
                    bind(Environment::class.java).toInstance(standIn.environment())
                    bind(String::class.java).withName(ForceUpdate::class.java).toInstance(standIn.forceUpdateUrl.toString())
                }
            }, DataModule(scope))
        }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        Toothpick.openScopes(app, activity).installModules(object : Module() {
            init {
                bind(AuthFlow.ParentListener::class.java).toInstance(object : AuthFlow.ParentListener {
                    override fun onAuthFlowOutput(output: AuthFlow.Output) {
                        outputs += output
                    }
                })
                bind(AuthManager::class.java).toInstance(object : AuthManager {
                    override val authState: Flow<AuthState> = flowOf(AuthState.SignedOut)
                    override suspend fun onKyc(kycHash: String) = Unit
                    override suspend fun onSignedIn(token: String, customer: Customer) {
                        signedIn += token to customer
                    }
                })
                bind(AlertShower.Inputs::class.java).toInstance(AlertShower.Inputs())
                bind(ConfigProvider::class.java).toInstance(object : ConfigProvider {
                    override fun getBoolean(key: String) = false
                    override fun getLong(key: String) = 0L
                })
                bind(CurrentActivityWatcher::class.java).toInstance(CurrentActivityWatcher())
                bind(ActivityResultProvider::class.java).toInstance(ActivityResultProvider())
            }
        })
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, AuthFlowFragment.newInstance(AuthFlowArgs.Default))
            .commitNow()
        return activity
    }

    private fun click(activity: HostActivity, id: Int) = waitForView<View>(activity, id).performClick()

    private fun <V : View> waitForView(activity: HostActivity, id: Int): V {
        waitFor { activity.findViewById<View>(id)?.isShown == true }
        return activity.findViewById<V>(id)!!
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
