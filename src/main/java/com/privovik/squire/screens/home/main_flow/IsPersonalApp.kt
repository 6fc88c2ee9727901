package com.privovik.squire.screens.home.main_flow

import javax.inject.Qualifier

/** Names the InjectableBoolean that tells the home flow it runs in the personal app. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IsPersonalApp
