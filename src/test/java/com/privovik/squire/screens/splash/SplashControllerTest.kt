package com.privovik.squire.screens.splash

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.common.AppVersion
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.common.trymonad.Try
import com.privovik.resources.Text
import com.privovik.splash.Splash
import com.privovik.splash.SplashViewModel
import com.privovik.splash.forceupdate.CheckUpdateRequest
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.splash.personalapp.PersonalSplashController
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.AppointmentDetailsDependencies
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The personal app's splash over a start, with the update check answered by a small fake. */
@RunWith(RobolectricTestRunner::class)
class SplashControllerTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("splash", 0)
    private val storage = ForceUpdateStorage(prefs)
    private val requests = mutableListOf<CheckUpdateRequest>()
    private val scope = MainScope()

    private val config = object : ConfigProvider, InitializableRemoteConfig {
        override fun getBoolean(key: String) = true
        override fun getLong(key: String) = 7L
        override suspend fun initialize() {}
    }

    private fun controller(update: CheckUpdateResponse.Update) = PersonalSplashController(
        AppointmentDetailsDependencies(), config,
        object : ForceUpdateApi {
            override suspend fun checkUpdate(request: CheckUpdateRequest): Try<CheckUpdateResponse> {
                requests += request
                return Try.Success(CheckUpdateResponse(update))
            }
        },
        storage, ErrorDelegate(), SplashInputs(), SplashOutputs(), AppVersion("3.13", 4058), config,
    )

    /** Lets the main looper's clock run while the update check and effects finish on other threads. */
    private fun settle(until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + 3_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun `a forced update blocks the start`() {
        // The check runs beside the start and its answer is kept: the next start obeys it.
        scope.launch { controller(CheckUpdateResponse.Update.FORCE).showSplash {} }
        settle { !storage.shouldCheck() }
        assertEquals(listOf(CheckUpdateRequest("android", "com.example.barberapp", "3.13")), requests)

        val controller = controller(CheckUpdateResponse.Update.FORCE)
        val viewModel = SplashViewModel(SavedStateHandle(), Splash.Deps(controller))
        var started = false
        val start = scope.launch { controller.showSplash { started = true } }
        settle { viewModel.currentState == Splash.State.OnSplashResultState.ForceUpdate }

        assertTrue(started)
        assertEquals(Splash.State.OnSplashResultState.ForceUpdate, viewModel.currentState)
        assertTrue("the start waits for the content, which a forced update never lets in", start.isActive)
        assertEquals("checked once a day", 1, requests.size)
    }

    @Test
    fun `a failing start shows retry and recovers`() {
        val controller = controller(CheckUpdateResponse.Update.NONE)
        val viewModel = SplashViewModel(SavedStateHandle(), Splash.Deps(controller))
        var attempts = 0
        val start = scope.launch { controller.showSplash { if (++attempts == 1) throw IOException("offline") } }

        settle { viewModel.currentState is Splash.State.Error }
        assertEquals(Splash.State.Error(Text.PlainText("offline")), viewModel.currentState)

        viewModel.dispatch(Splash.Msg.OnBackClicked(Robolectric.buildActivity(Activity::class.java).get()))
        settle { start.isCompleted }

        assertEquals(2, attempts)
        assertEquals(Splash.State.Content, viewModel.currentState)
        assertTrue(start.isCompleted)
    }
}
