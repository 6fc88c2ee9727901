/*
 * Builds the web viewer's dependencies from the screen's scope: the Args bound by
 * WebViewerFragment and the router bound under the FlowNavigation name.
 */
package com.privovik.squire.screens.webview

import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `WebViewer$Deps__Factory` : Factory<WebViewer.Deps> {
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * A new Deps on every call, tied to the calling scope.
     */
    override fun createInstance(scope: Scope): WebViewer.Deps = WebViewer.Deps(
        args = scope.getInstance(WebViewer.Args::class.java),
        router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
    )
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
