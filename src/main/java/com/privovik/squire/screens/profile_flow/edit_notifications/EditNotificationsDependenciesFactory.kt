/*
 * Builds EditNotifications.Dependencies for Toothpick by hand, taking the repository, the API and
 * the alert inputs from the given scope.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `EditNotifications$Dependencies__Factory` : Factory<EditNotifications.Dependencies> {
    /**
     * Resolves in whatever scope asks, not in a named one.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * The arguments are named, so their order need not follow the constructor.
     */
    override fun createInstance(scope: Scope): EditNotifications.Dependencies = EditNotifications.Dependencies(
        customers = scope.getInstance(CurrentCustomerV3Repository::class.java),
        customersApi = scope.getInstance(CustomersV3Api::class.java),
        alerts = scope.getInstance(AlertShower.Inputs::class.java),
    )
    /**
     * All five flags are false: there is no singleton or scope caching, so each request builds new
     * Dependencies.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
