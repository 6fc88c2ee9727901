/*
 * Builds RequiredInformation.Deps for Toothpick from the requesting scope. It looks up, by type,
 * the arguments bound by the fragment's module and the parent listener.
 */
package com.privovik.squire.screens.auth_flow.required_information

import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `RequiredInformation$Deps__Factory` : Factory<RequiredInformation.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): RequiredInformation.Deps = RequiredInformation.Deps(
        args = scope.getInstance(RequiredInformationArgs::class.java),
        parentListener = scope.getInstance(RequiredInformation.ParentListener::class.java),
    )
    /**
     * Unscoped: a new Deps on every request.
     */
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
