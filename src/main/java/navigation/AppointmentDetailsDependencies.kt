package navigation

import com.github.terrakok.cicerone.Screen

/**
 * The router of a flow, as screens and controllers ask for it under @FlowNavigation: Cicerone's
 * router plus [navigate].
 */
open class AppointmentDetailsDependencies : Router() {

    /** Opens [screen] on top of the current one, or in its place when [addToBackStack] is false. */
    fun navigate(screen: Screen, addToBackStack: Boolean) =
        if (addToBackStack) navigateTo(screen) else replaceScreen(screen)
}
