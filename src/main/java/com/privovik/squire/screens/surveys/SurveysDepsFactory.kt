/*
 * Builds the survey screen's dependencies from the screen's scope. The pop-up comes from the
 * binding SurveysFragment adds to its modules, the router from the binding named after the
 * FlowNavigation qualifier, and the rest from whatever the scope tree provides.
 */
package com.privovik.squire.screens.surveys

import com.privovik.alerts.AlertShower
import com.privovik.common.analytics.AnalyticsService
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.squire.data.features.surveys.SurveysApi
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.surveys.manager.cache.SurveysCache
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `Surveys$Deps__Factory` : Factory<Surveys.Deps> {
    /**
     * The caller's own scope is the target, so the dependencies live with the screen's scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * Every call builds a new Deps; nothing here caches it.
     */
    override fun createInstance(scope: Scope): Surveys.Deps = Surveys.Deps(
        surveyCampaignPopUpMessage = scope.getInstance(Surveys.SurveyCampaignPopUpMessage::class.java),
        analyticsService = scope.getInstance(AnalyticsService::class.java),
        alertManager = scope.getInstance(AlertShower.Inputs::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
        popUpMessagesManager = scope.getInstance(PopUpMessagesManager::class.java),
        surveysApi = scope.getInstance(SurveysApi::class.java),
        surveysCache = scope.getInstance(SurveysCache::class.java),
    )
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    /**
     * No scope or singleton flag, so the scope keeps no instance between lookups.
     */
    override fun hasSingletonAnnotation() = false
}
