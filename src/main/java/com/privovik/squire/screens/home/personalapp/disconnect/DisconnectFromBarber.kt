package com.privovik.squire.screens.home.personalapp.disconnect

/**
 * The screen that asks the personal app's customer to confirm leaving their barber. Only what its
 * parent (RootFlow) hears is written here; its view model is not in the tree.
 */
object DisconnectFromBarber {

    sealed class Output {
        /** The customer confirmed: the app is no longer connected to the barber. */
        data object Disconnected : Output()

        /** The customer kept the barber. */
        data object Cancelled : Output()
    }

    interface ParentListener {
        fun onDisconnectFromBarberOutput(output: Output)
    }
}
