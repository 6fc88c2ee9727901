package com.privovik.squire.screens.home.personalapp.disconnect

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The screen that asks the personal app's customer to confirm leaving their barber, opened by the
 * root flow from the home's menu; it reports to the root flow.
 */
object DisconnectFromBarber {

    /** [barberName] is the connected barber's, once the home has loaded them. */
    @Parcelize
    data class State(val barberName: String?) : Parcelable

    sealed class Msg {
        class OnDisconnectClicked : Msg()
        class OnCancelClicked : Msg()
    }

    sealed class Output {
        /** The customer confirmed: the app is no longer connected to the barber. */
        data object Disconnected : Output()

        /** The customer kept the barber. */
        data object Cancelled : Output()
    }

    interface ParentListener {
        fun onDisconnectFromBarberOutput(output: Output)
    }

    object Effects {
        /** Forgets the barber, then tells the parent. */
        object Disconnect : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.currentPersonalAppRepository.config = null
            deps.parentListener.onDisconnectFromBarberOutput(Output.Disconnected)
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onDisconnectFromBarberOutput(output)
        })
    }

    class Deps @Inject constructor(
        val currentPersonalAppRepository: CurrentPersonalAppRepository,
        @FlowNavigation val router: Router,
        val parentListener: ParentListener,
    )
}
