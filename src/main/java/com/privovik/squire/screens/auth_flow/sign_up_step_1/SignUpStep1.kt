package com.privovik.squire.screens.auth_flow.sign_up_step_1

/** Sign-up, first step: the customer's names. */
object SignUpStep1 {

    sealed class Msg {
        class Close : Msg()
        class Continue : Msg()
    }

    sealed class Output {
        data class ContinueClicked(val firstName: String, val lastName: String) : Output()
    }

    interface ParentListener {
        fun onSignUpStep1Output(output: Output)
    }
}
