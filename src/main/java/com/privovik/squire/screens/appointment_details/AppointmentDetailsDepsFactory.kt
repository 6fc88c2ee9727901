/*
 * Builds AppointmentDetails.Deps for Toothpick from the given scope. Twelve of its thirteen
 * arguments are looked up there, with the router under the FlowNavigation qualifier's canonical
 * name. The calendar event creator is built on the spot around the scope's CurrentActivityWatcher.
 * The scope must therefore hold bindings for AppointmentDetailsArgs, the Inputs stream and the
 * ParentListener as well as the shared repositories. Each createInstance call returns a new Deps.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.alerts.AlertShower
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.external.MapsNavigator
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention
class `AppointmentDetails$Deps__Factory` : Factory<AppointmentDetails.Deps> {

    /**
     * Returns the scope it is given, so lookups start there; Toothpick also searches that scope's
     * parents.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): AppointmentDetails.Deps {
        val targetScope = getTargetScope(scope)
        // A new CalendarEventCreator is made for each Deps instead of being looked up, so it needs
        // no binding of its own.
        return AppointmentDetails.Deps(
            args = targetScope.getInstance(AppointmentDetailsArgs::class.java),
            configProvider = targetScope.getInstance(ConfigProvider::class.java),
            appointmentsRepository = targetScope.getInstance(AppointmentsRepository::class.java),
            authManager = targetScope.getInstance(AuthManager::class.java),
            inputs = targetScope.getInstance(AppointmentDetails.Inputs::class.java),
            parentListener = targetScope.getInstance(AppointmentDetails.ParentListener::class.java),
            calendarEventCreator = CalendarEventCreator(targetScope.getInstance(CurrentActivityWatcher::class.java)),
            alerts = targetScope.getInstance(AlertShower.Inputs::class.java),
            router = targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
            mapsNavigator = targetScope.getInstance(MapsNavigator::class.java),
            shopsRepository = targetScope.getInstance(ShopsRepository::class.java),
            barbersApi = targetScope.getInstance(BarbersV3Api::class.java),
            servicesRepository = targetScope.getInstance(ServicesRepository::class.java),
        )
    }

    /**
     * All five queries answer false, so Toothpick treats the Deps as unscoped: not a singleton and
     * not releasable.
     */
    override fun hasProvidesSingletonAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun hasReleasableAnnotation() = false

    override fun hasProvidesReleasableAnnotation() = false

    override fun hasSingletonAnnotation() = false
}
