package com.privovik.squire.screens.home.personalapp.search.list

import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig

/**
 * The personal app's search for a barber, opened when no barber is connected. Only what its parent
 * (HomeMainFlow) hears and the fragment's click sends are written here; its view model is not in
 * the tree.
 */
object SearchForProfessional {

    sealed class Msg {
        class OnPrivoVikClicked : Msg()
    }

    sealed class Output {
        /** The customer picked a barber to connect to. */
        data class ConnectToProfessional(val enteredText: PersonalAppConfig) : Output()

        /** The customer wants the welcome screen again. */
        data object TryToConnectAgain : Output()
    }

    interface ParentListener {
        fun onSearchForProfessionalOutput(output: Output)
    }
}
