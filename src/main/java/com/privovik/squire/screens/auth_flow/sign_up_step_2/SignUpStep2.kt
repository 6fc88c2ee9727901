package com.privovik.squire.screens.auth_flow.sign_up_step_2

import com.privovik.squire.data.features.customers.Customer

/** Sign-up, second step: phone and e-mail; creates the account. */
object SignUpStep2 {

    sealed class Msg {
        class Close : Msg()
    }

    sealed class Output {
        data class AccountCreated(val customer: Customer) : Output()
    }

    interface ParentListener {
        fun onSignUpStep2Output(output: Output)
    }
}
