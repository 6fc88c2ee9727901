/*
 * Builds a DeviceTokenManager for Toothpick from the DeviceTokenApi and MessagingServiceConfig
 * bound in the scope it is given.
 */
package com.privovik.notifications.data

import com.privovik.notifications.MessagingServiceConfig
import com.privovik.notifications.data.api.DeviceTokenApi
import toothpick.Factory
import toothpick.Scope

class DeviceTokenManager__Factory : Factory<DeviceTokenManager> {
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * Both dependencies must be resolvable from that scope, and each call constructs a new
     * manager.
     */
    override fun createInstance(scope: Scope): DeviceTokenManager = DeviceTokenManager(
        api = scope.getInstance(DeviceTokenApi::class.java),
        config = scope.getInstance(MessagingServiceConfig::class.java),
    )
    /**
     * All five flags are false, so the manager is not held as a singleton or tied to a scope.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
