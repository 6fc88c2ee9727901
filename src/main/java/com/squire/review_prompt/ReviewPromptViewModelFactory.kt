/*
 * Toothpick factory for the review prompt view model. It takes the SavedStateHandle and Deps
 * straight from the given scope and reports no scope, singleton or releasable annotation.
 */
package com.squire.review_prompt

import androidx.lifecycle.SavedStateHandle
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class ReviewPromptViewModel__Factory : Factory<ReviewPromptViewModel> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): ReviewPromptViewModel =
        ReviewPromptViewModel(scope.getInstance(SavedStateHandle::class.java), scope.getInstance(ReviewPrompt.Deps::class.java))
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
}
