/*
 * Builds the dependency-injection bindings for the appointment details screen from its fragment.
 * The screen's arguments are bound as a fixed instance, while each child parent-listener contract
 * and a named dependency set are each bound to a separate provider. Each provider is built from
 * the same fragment with a distinct index, so the fragment must exist before this module is
 * installed.
 */
package com.privovik.squire.screens.appointment_details

import navigation.AppointmentDetailsDependencies
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import toothpick.config.Module

class AppointmentDetailsModule(fragment: AppointmentDetailsFragment) : Module() {
    init {
        // The fragment's arguments are read once, when the module is built, so they must already
        // be set on the fragment by then.
        bind(AppointmentDetailsArgs::class.java)
            .toInstance(fragment.appointmentDetailsArgs)
        bind(AppointmentCancel.ParentListener::class.java)
            .toProviderInstance(AppointmentDetailsProvider(fragment, 0))
        bind(AppointmentAddPromo.ParentListener::class.java)
            .toProviderInstance(AppointmentDetailsProvider(fragment, 1))
        bind(ApptReviews.ParentListener::class.java)
            .toProviderInstance(AppointmentDetailsProvider(fragment, 2))
        // This binding is qualified by the ParentRouter class name, so an injection point must ask
        // for AppointmentDetailsDependencies under that name to receive it.
        bind(AppointmentDetailsDependencies::class.java)
            .withName(ApptReviews.ParentRouter::class.java)
            .toProviderInstance(AppointmentDetailsProvider(fragment, 3))
    }
}
