package com.privovik.squire.screens.appointment_details

import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.AppointmentDetailsDependencies
import javax.inject.Provider

// One provider for several bindings; providerId selects what is provided.
class AppointmentDetailsProvider<T>(
    private val f: AppointmentDetailsFragment,
    private val providerId: Int,
) : Provider<T> {

    // Each binding's type is the one its id yields.
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Ids 0, 1 and 2 all yield the same viewModel; any other id looks up the flow's router in
        // f.scope.
        return when (providerId) {
            0 -> f.viewModelProvider
            1 -> f.viewModelProvider
            2 -> f.viewModelProvider
            else -> f.scope.getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.canonicalName)
        } as T
    }
}
