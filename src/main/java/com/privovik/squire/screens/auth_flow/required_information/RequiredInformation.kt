/*
 * Declares the required-information form's state, messages, outputs and its single effect, which
 * reports to the parent. State keeps the entered information and whether errors show. Submit
 * carries the form's values, and Continue hands the four fields to the parent.
 */
package com.privovik.squire.screens.auth_flow.required_information

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The form a customer fills in when the profile lacks what sign-in needs. */
object RequiredInformation {

    /**
     * showErrors starts false, so the error text stays hidden until something sets it.
     */
    @Parcelize
    data class State(val information: RequiredInformationArgs.RequiredInformation, val showErrors: Boolean = false) : Parcelable

    sealed class Msg {
        class Close : Msg()
        data class Submit(val information: RequiredInformationArgs.RequiredInformation) : Msg()
    }

    sealed class Output {
        data object CancelFlow : Output()
        data class Continue(val firstName: String, val lastName: String, val phone: String, val email: String) : Output()
    }

    interface ParentListener {
        fun onRequiredInformationOutput(output: Output)
    }

    class Deps @Inject constructor(val args: RequiredInformationArgs, val parentListener: ParentListener)

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onRequiredInformationOutput(output)
        })
    }
}
