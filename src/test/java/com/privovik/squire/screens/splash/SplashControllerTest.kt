package com.privovik.squire.screens.splash

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.privovik.common.AppVersion
import com.privovik.common.data.environment.Environment
import com.privovik.common.data.environment.EnvironmentKey
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.splash.Splash
import com.privovik.splash.SplashArgs
import com.privovik.splash.SplashController
import com.privovik.splash.SplashFragment
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.splash.forceupdate.ForceUpdate
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.data.network.di.DataModule
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.splash.personalapp.PersonalSplashController
import com.privovik.stubs.backend.BackendStandIn
import com.privovik.stubs.backend.Seed
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.AppointmentDetailsDependencies
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import toothpick.Toothpick
import toothpick.config.Module

/**
 * The personal app's splash over a start, shown in an activity as the root flow shows it, with the
 * update check answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SplashControllerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("splash", 0)
    private val scope = MainScope()
    private var standIn: BackendStandIn? = null
    private val outputs = SplashOutputs()

    private val config = object : ConfigProvider, InitializableRemoteConfig {
        override fun getBoolean(key: String) = true
        override fun getLong(key: String) = 7L
        override suspend fun initialize() {}
    }

    /** The controller with the update check of a stand-in whose oldest served version is [minimum]. */
    private fun controller(minimum: String, latest: String = minimum): SplashController {
        val server = standIn ?: BackendStandIn(BackendStandIn.loadSeed().copy(appVersions = Seed.AppVersions(minimum, latest))).start()
        standIn = server
        val dataScope = Toothpick.openScope(this).installModules(object : Module() {
            init {
                bind(Application::class.java).toInstance(app)
                bind(SharedPreferences::class.java).toInstance(prefs)
                bind(Environment::class.java).toInstance(server.environment())
                bind(String::class.java).withName(ForceUpdate::class.java).toInstance(server.forceUpdateUrl.toString())
            }
        }, DataModule(Toothpick.openScope(this)))
        return PersonalSplashController(
            AppointmentDetailsDependencies(), config, dataScope.getInstance(ForceUpdateApi::class.java), ForceUpdateStorage(prefs),
            ErrorDelegate(), SplashInputs(), outputs, AppVersion("3.13", 4058), config,
        )
    }

    /** The splash fragment the controller makes, added to an activity whose scope holds the controller. */
    private fun showFragment(controller: SplashController): SplashFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Toothpick.openScopes(app, activity).installModules(object : Module() {
            init {
                bind(SplashController::class.java).toInstance(controller)
                bind(SplashOutputs::class.java).toInstance(outputs)
                bind(SharedPreferences::class.java).toInstance(prefs)
                bind(String::class.java).withName(EnvironmentKey::class.java).toInstance("production")
            }
        })
        val fragment = controller.createFragment(SplashArgs.ContentByContainerId(View.NO_ID))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** Lets the main looper's clock run while the update check and effects finish on other threads. */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @After
    fun tearDown() {
        scope.cancel()
        Toothpick.reset()
        standIn?.close()
    }

    @Test
    fun `a forced update blocks the start`() {
        // The check runs beside the start and its answer is kept: the next start obeys it.
        scope.launch { controller("4.0").showSplash {} }
        val storage = ForceUpdateStorage(prefs)
        settle { !storage.shouldCheck() }
        assertEquals(CheckUpdateResponse.Update.FORCE, storage.storedUpdate())

        val controller = controller("4.0")
        val fragment = showFragment(controller)
        var started = false
        val start = scope.launch { controller.showSplash { started = true } }
        settle { fragment.binding.retry.isVisible }

        assertTrue(started)
        assertEquals(Splash.State.OnSplashResultState.ForceUpdate, fragment.viewModel().currentState)
        assertEquals("Update", fragment.binding.retryButton.text.toString())
        assertFalse(fragment.binding.updateLater.isVisible)
        assertTrue("the start waits for the content, which a forced update never lets in", start.isActive)
    }

    @Test
    fun `a failing start shows retry and recovers`() {
        val controller = controller("3.0")
        val fragment = showFragment(controller)
        var attempts = 0
        val start = scope.launch { controller.showSplash { if (++attempts == 1) throw IOException("offline") } }

        settle { fragment.binding.retry.isVisible }
        assertEquals("offline", fragment.binding.errorMessage.text.toString())

        fragment.binding.retryButton.performClick()
        settle { start.isCompleted }

        assertEquals(2, attempts)
        assertEquals(Splash.State.Content, fragment.viewModel().currentState)
        assertFalse(fragment.binding.root.isVisible)
    }

    @Test
    fun `a soft update is offered at most once a week and can wait`() {
        scope.launch { controller("3.0", latest = "4.0").showSplash {} }
        settle { !ForceUpdateStorage(prefs).shouldCheck() }

        val offered = controller("3.0")
        val fragment = showFragment(offered)
        val start = scope.launch { offered.showSplash {} }
        settle { fragment.binding.updateLater.isVisible }
        fragment.binding.updateLater.performClick()
        settle { start.isCompleted }
        assertTrue("later lets the content in", start.isCompleted)

        val next = controller("3.0")
        val nextFragment = showFragment(next)
        scope.launch { next.showSplash {} }
        settle { nextFragment.viewModel().currentState == Splash.State.Content }
        assertEquals(Splash.State.Content, nextFragment.viewModel().currentState)
    }

    @Test
    fun `a long press on the logo switches the environment`() {
        val controller = controller("3.0")
        val fragment = showFragment(controller)
        scope.launch { controller.showSplash {} }
        val now = SystemClock.uptimeMillis()
        fragment.binding.splashSquireLogo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        settle { ShadowAlertDialog.getLatestAlertDialog() != null }

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        settle { EnvironmentProvider("production", prefs).get().name == "qa" }

        assertEquals("qa", EnvironmentProvider("production", prefs).get().name)
    }
}
