package com.privovik.common.presentation.effects

import com.privovik.common.analytics.AnalyticsService
import com.privovik.mvu.v2.Effekt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Analytics asked for by an update, sent to the service each effect gets from the dependencies. */
object AnalyticsEffects {

    class SendEvent<D>(
        private val name: String,
        private val params: Map<String, Any?> = emptyMap(),
        private val analytics: (D) -> AnalyticsService?,
    ) : Effekt<D, Nothing> {
        override fun run(dependencies: D): Flow<Nothing> {
            analytics(dependencies)?.track(name, params)
            return emptyFlow()
        }
    }
}
