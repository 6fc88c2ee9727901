/*
 * Lets Toothpick create PushNotificationsHeadless.Deps. createInstance takes the current-activity
 * watcher, the push feature's config and the headless's Inputs from the scope it is given, and
 * passes them by name to the Deps constructor.
 */
package com.privovik.notifications.headless

import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.notifications.PushNotificationsConfig
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `PushNotificationsHeadless$Deps__Factory` : Factory<PushNotificationsHeadless.Deps> {
    /**
     * The instance is built in the caller's own scope rather than in a parent or annotated one.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): PushNotificationsHeadless.Deps = PushNotificationsHeadless.Deps(
        activityWatcher = scope.getInstance(CurrentActivityWatcher::class.java),
        pushNotificationsConfig = scope.getInstance(PushNotificationsConfig::class.java),
        inputs = scope.getInstance(PushNotificationsHeadless.Inputs::class.java),
    )
    /**
     * Every flag here is false, so no singleton, scope or releasable marking applies and each
     * lookup gets new Deps.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
