package com.privovik.squire.screens.auth_flow.required_information

/** The form a customer fills in when the profile lacks what sign-in needs. */
object RequiredInformation {

    sealed class Msg {
        class Close : Msg()
    }

    sealed class Output {
        data object CancelFlow : Output()
        data class Continue(val firstName: String, val lastName: String, val phone: String, val email: String) : Output()
    }

    interface ParentListener {
        fun onRequiredInformationOutput(output: Output)
    }
}
