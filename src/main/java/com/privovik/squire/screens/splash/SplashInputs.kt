package com.privovik.squire.screens.splash

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What the splash screen asks of the running start (app-wide). Without a collector an input is
 * dropped.
 */
@Singleton
class SplashInputs @Inject constructor() : MutableSharedFlow<SplashInputs.Input> by MutableSharedFlow(extraBufferCapacity = 8) {
    sealed class Input {
        /** The retry button of the error state: the start runs again. */
        data object Retry : Input()
    }
}

/**
 * What the splash asks of the screen it is shown on (app-wide). Without a collector an output is
 * dropped.
 */
@Singleton
class SplashOutputs @Inject constructor() : MutableSharedFlow<SplashOutputs.Output> by MutableSharedFlow(extraBufferCapacity = 8) {
    sealed class Output {
        /** The long press on the logo: the environment switcher opens. */
        data object OpenEnvironmentSwitcher : Output()
    }
}
