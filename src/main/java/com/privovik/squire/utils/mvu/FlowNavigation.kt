package com.privovik.squire.utils.mvu

import javax.inject.Qualifier

/** Names the router and navigator holder of the flow a screen runs in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FlowNavigation
