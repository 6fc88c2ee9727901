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
import com.privovik.squire.screens.splash.personalapp.PersonalSplashController
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.stubs.backend.BackendStandIn
import com.privovik.stubs.backend.Seed
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.Job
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import toothpick.Toothpick
import toothpick.config.Module

/**
 * The personal app's splash over a start, shown in an activity as the root flow shows it, with the
 * update check answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashControllerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Shared by every start in a test. ForceUpdateStorage and EnvironmentProvider read it here, so
     * a stored update answer or a chosen environment outlives the activity that produced it.
     */
    private val prefs = app.getSharedPreferences("splash", 0)
    /**
     * Coroutines launched here are dispatched on the main looper, so they advance only when the
     * looper is pumped. tearDown cancels them.
     */
    private val scope = MainScope()
    /**
     * Null until the first start; after that it holds the server every later start reuses.
     */
    private var standIn: BackendStandIn? = null

    /**
     * Answers every boolean key with true and every long key with 7, and initializes immediately.
     */
    private val config = object : ConfigProvider, InitializableRemoteConfig {
        override fun getBoolean(key: String) = true
        override fun getLong(key: String) = 7L
        override suspend fun initialize() {}
    }

    /**
     * A start as the program joins it: the app's scope (data layer against a stand-in whose oldest
     * served version is [minimum]) and an activity's scope whose SplashController is the personal
     * app's; the splash fragment it makes is shown in the activity and the start runs [block].
     */
    private fun start(minimum: String, latest: String = minimum, block: suspend () -> Unit = {}): Pair<SplashFragment, Job> {
        // Because the server is reused, only the first start's minimum and latest reach the seed.
        // Arguments passed to later starts are ignored.
        val server = standIn ?: BackendStandIn(BackendStandIn.loadSeed().copy(appVersions = Seed.AppVersions(minimum, latest))).start()
        // Installed only on the first start; DataModule receives the same app scope.
        if (standIn == null) Toothpick.openScope(app).installModules(object : Module() {
            init {
                bind(Application::class.java).toInstance(app)
                bind(SharedPreferences::class.java).toInstance(prefs)
                bind(Environment::class.java).toInstance(server.environment())
                bind(String::class.java).withName(ForceUpdate::class.java).toInstance(server.forceUpdateUrl.toString())
                bind(String::class.java).withName(EnvironmentKey::class.java).toInstance("production")
                bind(ConfigProvider::class.java).toInstance(config)
                bind(InitializableRemoteConfig::class.java).toInstance(config)
                // The running version is 3.13. The tests expect a minimum of 4.0 to force an
                // update, and a latest of 4.0 over a minimum of 3.0 to offer a soft one.
                bind(AppVersion::class.java).toInstance(AppVersion("3.13", 4058))
            }
        }, DataModule(Toothpick.openScope(app)))
        standIn = server
        // Each start gets a fresh activity, and with it a fresh activity scope, controller, and
        // fragment.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Bound as a singleton in the activity scope, so anything resolving SplashController in
        // that scope shares this PersonalSplashController.
        val controller = Toothpick.openScopes(app, activity).installModules(object : Module() {
            init {
                bind(AppointmentDetailsDependencies::class.java).withName(FlowNavigation::class.java).toInstance(AppointmentDetailsDependencies())
                bind(SplashController::class.java).to(PersonalSplashController::class.java).singleton()
            }
        }).getInstance(SplashController::class.java)
        // NO_ID is passed as the container because the fragment is added to the activity's content
        // view by hand right after.
        val fragment = controller.createFragment(SplashArgs.ContentByContainerId(View.NO_ID))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The returned job stays active for as long as showSplash is suspended, which is how the
        // tests tell whether the start got through to content.
        return fragment to scope.launch { controller.showSplash(block) }
    }

    /** Lets the main looper's clock run while the update check and effects finish on other threads. */
    private fun settle(until: () -> Boolean) {
        // A 5 second wall-clock limit. On timeout settle returns quietly, so the assertions that
        // follow report the failure.
        val deadline = System.currentTimeMillis() + 5_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @After
    fun tearDown() {
        // Cancelling the scope ends any showSplash still suspended, such as the one held by a
        // forced update.
        scope.cancel()
        Toothpick.reset()
        standIn?.close()
    }

    @Test
    fun `a forced update blocks the start`() {
        // The check runs beside the start and its answer is kept: the next start obeys it.
        start("4.0")
        // Reads the same preferences as the splash. shouldCheck turns false once the check's
        // answer has been stored, here FORCE for a minimum of 4.0.
        val storage = ForceUpdateStorage(prefs)
        settle { !storage.shouldCheck() }
        assertEquals(CheckUpdateResponse.Update.FORCE, storage.storedUpdate())

        var started = false
        val (fragment, start) = start("4.0") { started = true }
        settle { fragment.binding.retry.isVisible }

        // The block still runs under a forced update; only the move to content is held back.
        assertTrue(started)
        assertEquals(Splash.State.OnSplashResultState.ForceUpdate, fragment.viewModel().currentState)
        assertEquals("Update", fragment.binding.retryButton.text.toString())
        assertFalse(fragment.binding.updateLater.isVisible)
        assertTrue("the start waits for the content, which a forced update never lets in", start.isActive)
    }

    @Test
    fun `a failing start shows retry and recovers`() {
        var attempts = 0
        // The first attempt throws IOException and the second succeeds, so exactly one retry
        // should be needed.
        val (fragment, start) = start("3.0") { if (++attempts == 1) throw IOException("offline") }

        settle { fragment.binding.retry.isVisible }
        // The IOException, worded as a network failure
        assertEquals(fragment.getString(com.privovik.squire.R.string.error_message_no_network_connection), fragment.binding.errorMessage.text.toString())

        // Retry runs the block again, and this time it completes, so the splash moves to content
        // and hides its root.
        fragment.binding.retryButton.performClick()
        settle { start.isCompleted && !fragment.binding.root.isVisible }

        assertEquals(2, attempts)
        assertEquals(Splash.State.Content, fragment.viewModel().currentState)
        assertFalse(fragment.binding.root.isVisible)
    }

    @Test
    fun `a soft update is offered at most once a week and can wait`() {
        // This first start only stores the soft-update answer from the seed (latest 4.0 over
        // minimum 3.0).
        start("3.0", latest = "4.0")
        settle { !ForceUpdateStorage(prefs).shouldCheck() }

        // This second start reads the stored soft answer and offers "update later", which lets the
        // content in when pressed.
        val (fragment, start) = start("3.0")
        settle { fragment.binding.updateLater.isVisible }
        fragment.binding.updateLater.performClick()
        settle { start.isCompleted }
        assertTrue("later lets the content in", start.isCompleted)

        // The next start goes straight to content, so the soft offer is not repeated right after
        // being deferred.
        val (next, _) = start("3.0")
        settle { next.viewModel().currentState == Splash.State.Content }
        assertEquals(Splash.State.Content, next.viewModel().currentState)
    }

    @Test
    fun `a long press on the logo switches the environment`() {
        val (fragment, _) = start("3.0")
        // Event times come from uptimeMillis, the clock the main looper advances. Only ACTION_DOWN
        // is sent, so the press stays down while settle moves the clock forward, long enough to
        // count as a long press.
        val now = SystemClock.uptimeMillis()
        fragment.binding.splashSquireLogo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        settle { ShadowAlertDialog.getLatestAlertDialog() != null }

        // Picks the second entry of the environment dialog; the test expects that entry to be qa.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // A new provider over the same preferences, defaulting to production, reads back the
        // stored choice.
        settle { EnvironmentProvider("production", prefs).get().name == "qa" }

        assertEquals("qa", EnvironmentProvider("production", prefs).get().name)
    }
}
