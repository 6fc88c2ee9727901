package com.privovik.squire.data.features.launchdarkly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The booking's attributes (name to value) added to the LaunchDarkly context; empty while no booking sets any. */
class BookingLaunchDarklyContextInfoFlow : Flow<Map<String, String>> by MutableStateFlow(emptyMap())
