/*
 * Lets Toothpick build PopUpMessagesHeadless.Deps for the headless view model. createInstance
 * resolves the Manager, the surveys API and cache, the current-customer repository and a Router
 * from the scope it is given.
 */
package com.privovik.pop_up_messages

import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.surveys.SurveysApi
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.surveys.manager.cache.SurveysCache
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `PopUpMessagesHeadless$Deps__Factory` : Factory<PopUpMessagesHeadless.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * The Router is the one bound under FlowNavigation's canonical class name, not an unnamed
     * Router, so the scope must hold that named binding.
     */
    override fun createInstance(scope: Scope): PopUpMessagesHeadless.Deps = PopUpMessagesHeadless.Deps(
        manager = scope.getInstance(PopUpMessagesHeadless.Manager::class.java),
        surveysApi = scope.getInstance(SurveysApi::class.java),
        surveysCache = scope.getInstance(SurveysCache::class.java),
        currentCustomerRepository = scope.getInstance(CurrentCustomerV3Repository::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
    )
    /**
     * The headless and the screens' effects meet only through one shared Manager instance, so that
     * sharing depends on the Manager's own binding, not on this factory.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
