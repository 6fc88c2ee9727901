package com.privovik.splash

import android.os.Looper
import com.privovik.common.AppVersion
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.splash.forceupdate.CheckUpdateRequest
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import logging.ErrorReporter
import navigation.AppointmentDetailsDependencies
import screens.FragmentScreenSpec
import screens.GooglePlayScreen

abstract class SplashController {
    private val delayMillis: Long = 300

    /**
     * When set, the error screen is opened once the splash finishes or an error state arrives
     */
    var hasPendingError: Boolean = false
    /**
     * Lazy because packageName is abstract and is only read once a subclass has finished
     * initialising.
     */
    private val googlePlayScreen by lazy {
        GooglePlayScreen(args = GooglePlayArgs(packageName))
    }
    abstract val errorScreen: FragmentScreenSpec
    abstract val navigator: AppointmentDetailsDependencies
    abstract val packageName: String
    abstract val appVersion: AppVersion
    abstract val forceUpdateApi: ForceUpdateApi
    abstract val forceUpdateStorage: ForceUpdateStorage
    private val dispatcher: CoroutineContext = Dispatchers.Default

    /**
     * The last state held back by [updateState] while [isSuppressed] is set
     */
    var currentState: Splash.State? = null

    /**
     * While set, [updateState] stores new states in [currentState] instead of emitting them
     */
    var isSuppressed: Boolean = false

    /**
     * replay = 1 hands the latest state to new collectors. The extra slot with DROP_OLDEST means
     * emit never suspends, and a slow collector loses older states.
     */
    private val stateFlow = MutableSharedFlow<Splash.State>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Splash states emitted by [updateState]; the latest one is replayed
     */
    val sharedStateFlow: SharedFlow<Splash.State> = stateFlow

    /**
     * Must be called from the main thread
     */
    open suspend fun onStart() {
        assertMainThread()
    }

    open suspend fun onFinished() {
    }

    /**
     * Emits the initial splash state with the app version
     */
    open suspend fun showSplashState() {
        assertMainThread()
        updateState(Splash.State.Splash(appVersion))
    }

    /**
     * Navigates to the Google Play screen of this app
     */
    fun openSplashScreen() {
        assertMainThread()
        navigator.navigate(googlePlayScreen, true)
    }

    /**
     * Runs [block] on the main thread behind the splash, then emits the requested state
     * and waits until the content state is shown
     */
    suspend fun showSplash(block: suspend () -> Unit) {
        withContext(Dispatchers.Main) {
            supervisorScope {
                showSplashState()
                val requestedState = awaitRequestedState {
                    block()
                    // Keeps the splash up for at least delayMillis (300 ms) after block completes.
                    delay(delayMillis)
                }
                // Waits for a Content state. Because of the replay, a Content emitted before this
                // collector subscribes is still seen, unless another state followed it.
                val contentWasShown = async {
                    waitTillContentShown()
                }

                updateState(requestedState)
                // Suspends until a Content state arrives, so onFinished and the pending-error
                // check wait for it. If no Content ever comes, showSplash does not return.
                contentWasShown.await()

                onFinished()
            }

            assertMainThread()
            // An error flagged during the splash is handled once the splash scope has completed.
            if (hasPendingError) {
                assertMainThread()
                navigator.navigate(errorScreen, false)
                hasPendingError = false
            }
        }
    }

    fun updateForUpdateStateIfPossible(coroutineScope: CoroutineScope, check: () -> Boolean) {
        // Runs on Dispatchers.Default and is not cancelled with coroutineScope, so this must not
        // call updateState, which expects the main thread.
        coroutineScope.launch(dispatcher + NonCancellable) {
            if (check()) {
                if (forceUpdateStorage.shouldCheck()) {
                    performStateUpdateRequest(packageName, appVersion.name)
                }
            } else {
                // When check() returns false, any stored update is cleared.
                forceUpdateStorage.clear()
            }
        }
    }

    /**
     * Emits [state], or holds it in [currentState] while [isSuppressed] is set.
     * An emitted [Splash.State.Error] opens the error screen when [hasPendingError] is set
     */
    suspend fun updateState(state: Splash.State) {
        assertMainThread()
        // Cleared on every call, so currentState only holds a state that arrived while suppressed.
        currentState = null
        if (isSuppressed) {
            currentState = state
        } else {
            stateFlow.emit(state)
            if (state is Splash.State.Error) {
                assertMainThread()
                if (hasPendingError) {
                    assertMainThread()
                    navigator.navigate(errorScreen, false)
                    hasPendingError = false
                }
            }
        }
    }

    abstract suspend fun awaitRequestedState(block: suspend () -> Unit): Splash.State.OnSplashResultState

    /** The retry button of the error state. */
    abstract fun retry()

    /** The long press on the logo. */
    abstract fun openEnvironmentSwitcher()

    private suspend fun waitTillContentShown() {
        stateFlow.filter { state -> state is Splash.State.Content }.first()
    }

    open fun createFragment(id: SplashArgs.ContentByContainerId): SplashFragment {
        return SplashFragment().also { it.args = id }
    }

    private suspend fun performStateUpdateRequest(packageName: String, version: String) {
        val checkResult = forceUpdateApi.checkUpdate(
            CheckUpdateRequest("android", packageName, version)
        )
        when (checkResult) {
            is Try.Success -> updateForceUpdateState(checkResult.value.update)
            is Try.Failure -> ErrorReporter.logError("force update splash check issue", checkResult.error)
        }
    }

    fun updateForceUpdateState(newState: CheckUpdateResponse.Update) {
        val oldState = forceUpdateStorage.storedUpdate()
        // Relies on Update equality; an equal response only refreshes the check mark.
        if (oldState == newState) {
            ErrorReporter.logInfo("state update: no. it is the same")
        } else {
            ErrorReporter.logInfo("state update: yes. old state = $oldState, new state = $newState")
            forceUpdateStorage.saveUpdate(newState)
            forceUpdateStorage.saveCheckDate(LocalDate.ofEpochDay(0))
        }

        // Runs whether or not the update changed. A failed request never gets here, so the check
        // stays unmarked.
        forceUpdateStorage.markChecked()
    }

    companion object {
        fun assertMainThread() {
            val isMainThread = Looper.myLooper() == Looper.getMainLooper()
            if (!isMainThread) {
                // Only reports the assertion; the caller keeps running.
                ErrorReporter.report(AssertionException("Failed requirement"))
            }
        }
    }
}
