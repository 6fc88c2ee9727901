/*
 * Builds the splash controller for the personal app. Every injected dependency is handed unchanged
 * to CommonSplashController, and the only added behavior is choosing which fragment to create. The
 * constructor takes its parameters in a different order from the superclass arguments, so a change
 * to either signature must keep the positions matched by type and meaning.
 */
package com.privovik.squire.screens.splash.personalapp

import navigation.AppointmentDetailsDependencies
import com.privovik.common.AppVersion
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.splash.SplashArgs
import com.privovik.splash.SplashFragment
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.splash.CommonSplashController
import com.privovik.squire.screens.splash.SplashInputs
import com.privovik.squire.screens.splash.SplashOutputs
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject

class PersonalSplashController @Inject constructor(
    @FlowNavigation router: AppointmentDetailsDependencies,
    configProvider: ConfigProvider,
    forceUpdateApi: ForceUpdateApi,
    forceUpdateStorage: ForceUpdateStorage,
    errorDelegate: ErrorDelegate,
    splashInputs: SplashInputs,
    splashOutputs: SplashOutputs,
    appVersion: AppVersion,
    remoteConfig: InitializableRemoteConfig,
) : CommonSplashController(
    router,
    appVersion,
    forceUpdateApi,
    forceUpdateStorage,
    configProvider,
    errorDelegate,
    splashInputs,
    splashOutputs,
    remoteConfig,
) {
    /**
     * Each call builds a new PersonalSplashFragment and sets the given id as its args before
     * returning it.
     */
    override fun createFragment(id: SplashArgs.ContentByContainerId): SplashFragment =
        PersonalSplashFragment().apply { args = id }
}
