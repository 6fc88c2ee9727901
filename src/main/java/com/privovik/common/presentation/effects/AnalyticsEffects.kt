package com.privovik.common.presentation.effects

import com.privovik.common.analytics.AnalyticsService
import com.privovik.mvu.v2.Effekt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Analytics asked for by an update, sent to the service each effect gets from the dependencies. */
object AnalyticsEffects {

    /** Answers no message: [M] only names the screen's message type where a caller spells it. */
    class SendEvent<M, D>(
        private val name: String,
        private val params: Map<String, Any?> = emptyMap(),
        private val analytics: (D) -> AnalyticsService?,
    ) : Effekt<D, M> {
        override fun run(dependencies: D): Flow<M> {
            analytics(dependencies)?.track(name, params)
            return emptyFlow()
        }
    }
}
