/*
 * Binds AppointmentDetailsDependencies under the ApptReviews.ParentRouter name, and binds
 * ApptReviews.ParentListener to an ApptReviewsHeadlessProvider. The router is bound through a
 * provider lambda, so routerGetter is called when the dependency is injected, not when the module
 * is built.
 */
package com.privovik.squire.screens.appt_reviews.headless

import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import dependencies.AppointmentDetailsDependencies
import toothpick.config.Module

class ApptReviewsHeadlessModule(
    routerGetter: () -> AppointmentDetailsDependencies
) : Module() {
    
    init {
        bind(AppointmentDetailsDependencies::class.java)
            .withName(ApptReviews.ParentRouter::class.java)
            .toProviderInstance { routerGetter() }
        
        bind(ApptReviews.ParentListener::class.java)
            // Each provision creates a new listener (kind 0).
            .toProviderInstance(ApptReviewsHeadlessProvider(0) as javax.inject.Provider<ApptReviews.ParentListener>)
    }
}
