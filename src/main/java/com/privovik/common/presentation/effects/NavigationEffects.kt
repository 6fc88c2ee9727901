package com.privovik.common.presentation.effects

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.privovik.mvu.v2.Effekt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Navigation asked for by an update, run on the router each effect gets from the screen's
 * dependencies (`{ it.router }`). They answer no message.
 */
object NavigationEffects {

    abstract class Navigation<D>(private val router: (D) -> Router?, private val command: Router.() -> Unit) : Effekt<D, Nothing> {
        override fun run(dependencies: D): Flow<Nothing> {
            router(dependencies)?.command()
            return emptyFlow()
        }
    }

    class NewRoot<D>(screen: Screen, handleEvent: (D) -> Router?) : Navigation<D>(handleEvent, { newRootScreen(screen) })

    /** Opens [screen] on top of the current one, or as the only one when [isPresentingAsRoot]. */
    class NavigateTo<D>(screen: Screen, isPresentingAsRoot: Boolean = false, handleEvent: (D) -> Router?) :
        Navigation<D>(handleEvent, { if (isPresentingAsRoot) newRootScreen(screen) else navigateTo(screen) })

    class Replace<D>(screen: Screen, handleEvent: (D) -> Router?) : Navigation<D>(handleEvent, { replaceScreen(screen) })

    class Exit<D>(handleEvent: (D) -> Router?) : Navigation<D>(handleEvent, { exit() })

    class BackToRoot<D>(handleEvent: (D) -> Router?) : Navigation<D>(handleEvent, { backTo(null) })

    class FinishChain<D>(handleEvent: (D) -> Router?) : Navigation<D>(handleEvent, { finishChain() })

    /** Where a screen's named routes lead: its dependencies open the screen for each. */
    interface RouteNavigator<in R> {
        fun navigate(route: R)
    }

    /** Opens the screen the dependencies give for [route]. */
    class Navigate<D : RouteNavigator<R>, R>(route: R) : Effekt<D, Nothing> by Effekt.ofUnit({ deps -> deps.navigate(route) })
}
