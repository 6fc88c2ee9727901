package com.privovik.common.presentation.effects

import com.privovik.common.analytics.AnalyticsService
import com.privovik.mvu.v2.Effekt

/** Analytics asked for by an update, sent to the service each effect gets from the screen's dependencies. */
object AnalyticsEffects {

    class SendEvent<M, D>(
        val name: String,
        val params: Map<String, Any?> = emptyMap(),
        val analytics: (D) -> AnalyticsService?,
    ) : Effekt<D, M> by Effekt.ofUnit({ deps -> analytics(deps)?.track(name, params) })
}
