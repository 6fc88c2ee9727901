/*
 * Declares the type selection screen's contract: a state with nothing in it, three messages, and
 * two outputs that reach the parent through SendOutput. Every message ends up as an output, and
 * none of these effects calls the network.
 */
package com.privovik.squire.screens.account.deletion.typeselection

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The deletion flow's first screen: disable the account or delete it. */
object AccountDeletionTypeSelection {

    /**
     * A single object with no fields, because the screen keeps no data of its own.
     */
    @Parcelize
    data object State : Parcelable

    sealed class Msg {
        data object Close : Msg()
        data object OnDisableTypeSelected : Msg()
        data object OnDeleteTypeSelected : Msg()
    }

    /**
     * TypeSelected carries the chosen type, which becomes the action screen's args.
     */
    sealed class Output {
        data object Close : Output()
        data class TypeSelected(val type: AccountDeletionActionArgs.Type) : Output()
    }

    interface ParentListener {
        fun onTypeSelectionOutput(output: Output)
    }

    object Effects {
        /**
         * Calls the parent listener and sends no message back.
         */
        data class SendOutput(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.parentListener.onTypeSelectionOutput(output) })
    }

    class Deps @Inject constructor(val parentListener: ParentListener)
}
