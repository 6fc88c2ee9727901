/*
 * Sets up the dependency scope for the home main flow. Every child screen's parent-listener
 * interface and the permissions listener resolve through the same provider, so callbacks from the
 * locations, appointments, barber, welcome and search screens all reach the fragment's single view
 * model. The module also publishes the personal-app flag, and gives the locations and barber
 * screens their own fresh Inputs objects.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.features.permissions.Permissions
import com.privovik.squire.screens.home.appointments.HomeAppointments
import com.privovik.squire.screens.home.locations.HomeLocations
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber
import javax.inject.Provider
import toothpick.config.Module

class HomeMainFlowModule(
    viewModelProvider: Provider<HomeMainFlowViewModel>,
    isPersonalApp: Boolean,
) : Module() {
    init {
        // Code that injects this flag has to ask for the IsPersonalApp name to get it.
        bind(InjectableBoolean::class.java).withName(IsPersonalApp::class.java).toInstance(InjectableBoolean(isPersonalApp))
        // Toothpick calls the provider on each request. The provider returns the fragment's lazily
        // built view model, so the view model is not created until a child screen first asks for a
        // listener.
        bind(HomeLocations.ParentListener::class.java).toProviderInstance(viewModelProvider)
        bind(HomeLocations.Inputs::class.java).toInstance(HomeLocations.Inputs())

        bind(HomeAppointments.ParentListener::class.java).toProviderInstance(viewModelProvider)
        bind(HomeBarber.ParentListener::class.java).toProviderInstance(viewModelProvider)
        bind(HomeBarber.Inputs::class.java).toInstance(HomeBarber.Inputs())
        bind(HomeWelcomeBarber.ParentListener::class.java).toProviderInstance(viewModelProvider)
        bind(SearchForProfessional.ParentListener::class.java).toProviderInstance(viewModelProvider)

        bind(Permissions.PermissionsListener::class.java).toProviderInstance(viewModelProvider)
    }
}
