package com.privovik.squire.screens.splash

import android.view.View
import com.privovik.common.AppVersion
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.splash.Splash
import com.privovik.splash.SplashArgs
import com.privovik.splash.SplashController
import com.privovik.splash.SplashFragment
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.BuildConfig
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.network.error.ErrorDelegate
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import logging.ErrorReporter
import navigation.AppointmentDetailsDependencies
import navigation.FragmentScreenSpec

/**
 * The app's start behind the splash: remote config, then the caller's start work; a failure shows
 * the error with retry and runs both again. Meanwhile the update check runs (when the
 * force-update feature is on) and its stored answer decides how the start ends: a forced update
 * stops it, a soft one is offered at most every few days, else the content comes in.
 */
abstract class CommonSplashController(
    router: AppointmentDetailsDependencies,
    override val appVersion: AppVersion,
    override val forceUpdateApi: ForceUpdateApi,
    override val forceUpdateStorage: ForceUpdateStorage,
    private val configProvider: ConfigProvider,
    private val errorDelegate: ErrorDelegate,
    private val splashInputs: SplashInputs,
    private val splashOutputs: SplashOutputs,
    private val remoteConfig: InitializableRemoteConfig,
) : SplashController() {

    override val navigator: AppointmentDetailsDependencies = router

    override val packageName: String = BuildConfig.APPLICATION_ID

    /** The splash again, over whatever shows, with the error state and its retry. */
    override val errorScreen: FragmentScreenSpec =
        FragmentScreenSpec("SplashError") { createFragment(SplashArgs.ContentByContainerId(View.NO_ID)) }

    override suspend fun awaitRequestedState(block: suspend () -> Unit): Splash.State.OnSplashResultState {
        coroutineScope {
            updateForUpdateStateIfPossible(this) { FeatureConfig.forceUpdate.isEnabled(configProvider) }
            while (true) {
                try {
                    remoteConfig.initialize()
                    block()
                    break
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorReporter.logError("start failed behind the splash", e)
                    updateState(Splash.State.Error(errorDelegate.textFor(e)))
                    splashInputs.first { it == SplashInputs.Input.Retry }
                    showSplashState()
                }
            }
        }
        return when (forceUpdateStorage.storedUpdate()) {
            CheckUpdateResponse.Update.FORCE -> Splash.State.OnSplashResultState.ForceUpdate
            CheckUpdateResponse.Update.SOFT -> if (softUpdateDue()) {
                forceUpdateStorage.saveCheckDate(LocalDate.now())
                Splash.State.OnSplashResultState.SoftUpdate
            } else Splash.State.OnSplashResultState.ContentRequested
            else -> Splash.State.OnSplashResultState.ContentRequested
        }
    }

    private fun softUpdateDue(): Boolean = ChronoUnit.DAYS.between(forceUpdateStorage.checkDate(), LocalDate.now()) >=
        FeatureConfig.minDaysBetweenShowingOptionalUpdate.fetch(configProvider)

    override fun retry() {
        splashInputs.tryEmit(SplashInputs.Input.Retry)
    }

    override fun openEnvironmentSwitcher() {
        splashOutputs.tryEmit(SplashOutputs.Output.OpenEnvironmentSwitcher)
    }

    override fun createFragment(id: SplashArgs.ContentByContainerId): SplashFragment =
        CommonSplashFragment().also { it.args = id }
}
