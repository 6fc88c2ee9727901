/*
 * Drives a modal with a single close action: closing only tells the parent listener Dismissed. The
 * state just holds the arguments the modal was opened with. A restore brings the state back
 * unchanged and starts no effects.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureArgs
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The new-feature modal in the booking flow: shown once per feature, closed by the customer. */
object NewFeature {

    @Parcelize
    data class State(val args: NewFeatureArgs) : Parcelable

    sealed class Msg {
        data object OnCloseClicked : Msg()
    }

    sealed class Output {
        data object Dismissed : Output()
    }

    interface ParentListener {
        fun onNewFeatureOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: NewFeatureArgs,
        val storage: NewFeatureStorage,
        val parentListener: ParentListener,
    )

    object Effects {
        /**
         * Records in storage that the modal of this type was seen.
         */
        data class StoreNewFeatureModalSeen(val type: NewFeatureType) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.storage.markSeen(type) })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onNewFeatureOutput(output) })
    }

    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state)

    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        // Nothing here changes the state; the parent decides what Dismissed leads to.
        Msg.OnCloseClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Dismissed)))
    }
}
