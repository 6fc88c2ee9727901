package com.privovik.squire.android.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreen
import android.window.SplashScreenView
import android.widget.TextView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.privovik.common.data.environment.Environment
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privovik.squire.R
import com.privovik.squire.android.app.SquireApplication
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.stubs.backend.BackendStandIn
import com.privovik.stubs.backend.Seed
import java.io.IOException
import java.time.Duration
import javax.inject.Provider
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import preferences.AppPreferenceStore
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The app's start from MainActivity, as a returning customer with a connected barber sees it:
 * the splash, then the barber home loaded from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class MainActivityStartTest {

    /**
     * The app pointed at its own backend stand-in, serving app versions from [minimumVersion] up;
     * its remote config fails the first [configFailures] loads.
     */
    open class TestApplication : SquireApplication() {
        open val minimumVersion = "3.0"

        override fun onCreate() {
            // Robolectric leaves the application's process name empty; a device names the default process after the
            // package, and WorkManager runs work only in the default process.
            applicationInfo.processName = packageName
            super.onCreate()
        }
        val server by lazy {
            BackendStandIn(BackendStandIn.loadSeed().copy(appVersions = Seed.AppVersions(minimumVersion, minimumVersion))).start()
        }

        override fun modules(scope: Scope): Array<Module> = super.modules(scope) + module {
            bind(Environment::class.java).toProviderInstance(Provider { server.environment() })
            bind(ReviewManager::class.java).toInstance(FakeReviewManager(this@TestApplication))
            bind(InitializableRemoteConfig::class.java).toInstance(object : InitializableRemoteConfig {
                override suspend fun initialize() {
                    if (configFailures-- > 0) throw IOException("offline")
                }
            })
        }
    }

    class ForcedUpdateApplication : TestApplication() {
        override val minimumVersion = "4.0"
    }

    companion object {
        var configFailures = 0
    }

    private val app = RuntimeEnvironment.getApplication() as TestApplication
    private val prefs = app.getSharedPreferences("squire", Context.MODE_PRIVATE)

    /** A start with the customer's barber connected. */
    private fun launch(): MainActivity {
        CurrentPersonalAppRepository(AppPreferenceStore(), prefs).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        app.server.close()
        Toothpick.reset()
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    @Test
    fun `the app starts to the barber home`() {
        val activity = launch()

        // The home loads under the splash, which then goes
        settle { activity.text(R.id.barberName) == "Marco Rossi" && activity.findViewById<View>(R.id.splashRoot)?.isShown == false }
        assertEquals("Marco Rossi", activity.text(R.id.barberName))
        assertEquals("Ashford Barbers", activity.text(R.id.shopName))
        assertFalse(activity.findViewById<View>(R.id.splashRoot)!!.isShown)
    }

    /** Robolectric's splash screen drops the exit listener; this one keeps it, so the test can hand the splash over as the system does. */
    @Implements(Activity::class)
    class SplashKeepingShadow : ShadowActivity() {
        private val splash = object : SplashScreen {
            override fun setOnExitAnimationListener(listener: SplashScreen.OnExitAnimationListener) { exit = listener }
            override fun clearOnExitAnimationListener() { exit = null }
            override fun setSplashScreenTheme(themeId: Int) {}
        }

        @Implementation
        override fun getSplashScreen(): Any = splash

        companion object {
            var exit: SplashScreen.OnExitAnimationListener? = null
        }
    }

    @Test
    @Config(shadows = [SplashKeepingShadow::class])
    fun `the system splash leaves through its exit once the app shows`() {
        val activity = launch()
        settle { activity.text(R.id.barberName) != null }

        // The system hands its splash view over once the app draws (Robolectric has no starting window)
        val splashView = SplashScreenView.Builder(activity).build()
        (activity.window.decorView as ViewGroup).addView(splashView)
        SplashKeepingShadow.exit!!.onSplashScreenExit(splashView)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, splashView.visibility)
        assertEquals(R.style.Theme_Squire, activity.themeResId)
    }

    @Test
    @Config(application = ForcedUpdateApplication::class)
    fun `a forced update blocks the next start`() {
        // The update check runs beside a start; its answer is kept for the next one.
        launch()
        settle { ForceUpdateStorage(prefs).storedUpdate() == CheckUpdateResponse.Update.FORCE }

        val activity = launch()
        settle { activity.text(R.id.retryButton) == "Update" }
        assertEquals("Update", activity.text(R.id.retryButton))
        assertTrue(activity.findViewById<View>(R.id.splashRoot)!!.isShown)
        assertEquals(null, activity.text(R.id.updateLater))
    }

    @Test
    fun `a failing start shows retry and recovers`() {
        configFailures = 1
        val activity = launch()

        settle { activity.text(R.id.errorMessage) != null }
        // The remote config's IOException, worded as a network failure
        assertEquals(activity.getString(R.string.error_message_no_network_connection), activity.text(R.id.errorMessage))
        activity.findViewById<View>(R.id.retryButton)!!.performClick()

        settle { activity.text(R.id.barberName) == "Marco Rossi" }
        assertEquals("Marco Rossi", activity.text(R.id.barberName))
    }

    @Test
    fun `a push handed to the app's messaging service shows its banner`() {
        val activity = launch()
        settle { activity.text(R.id.barberName) != null }

        // The push service hands a message to the service the manifest declares for its messaging event
        val service = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!.serviceInfo.name
        Robolectric.buildService(Class.forName(service).asSubclass(FirebaseMessagingService::class.java)).create().get().onMessageReceived(
            RemoteMessage.Builder("squire").setData(mapOf("type" to "cancelled", "message" to "Your 10:00 haircut is cancelled", "appointmentId" to "a-1")).build()
        )

        settle { activity.text(R.id.notificationTitle) != null }
        assertEquals("Appointment cancelled", activity.text(R.id.notificationTitle))
        assertEquals("Your 10:00 haircut is cancelled", activity.text(R.id.notificationMessage))
    }
}
