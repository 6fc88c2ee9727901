package com.privovik.squire.screens.splash.flagship

import navigation.AppointmentDetailsDependencies
import com.privovik.common.AppVersion
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.splash.CommonSplashController
import com.privovik.squire.screens.splash.SplashInputs
import com.privovik.squire.screens.splash.SplashOutputs
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject

/** The flagship app's splash: the common one as it is. */
class FlagshipSplashController @Inject constructor(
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
    router, appVersion, forceUpdateApi, forceUpdateStorage, configProvider, errorDelegate, splashInputs, splashOutputs, remoteConfig,
)
