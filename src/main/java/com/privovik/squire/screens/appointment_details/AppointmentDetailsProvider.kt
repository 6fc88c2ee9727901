package com.privovik.squire.screens.appointment_details

import di.ScopeDependency
import javax.inject.Provider

// One provider for several bindings; providerId selects what is provided.
class AppointmentDetailsProvider(
    private val f: AppointmentDetailsFragment,
    private val providerId: Int,
) : Provider<Any?> {

    override fun get(): Any? {
        // Ids 0, 1 and 2 all yield the same viewModel; any other id looks up ScopeDependency in
        // f.scope.
        return when (providerId) {
            0 -> f.viewModelProvider
            1 -> f.viewModelProvider
            2 -> f.viewModelProvider
            else -> f.scope.getInstance(ScopeDependency::class.java)
        }
    }
}
