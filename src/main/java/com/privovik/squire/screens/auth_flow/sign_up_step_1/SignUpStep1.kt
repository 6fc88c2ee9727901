/*
 * Defines the first sign-up step's MVU types: the two names in a Parcelable state, form messages,
 * and one output that passes both names to the parent through NotifyParent. Validity is worked out
 * from the names on every read, and showErrors only decides whether it is shown.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_1

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/** Sign-up, first step: the customer's names. */
object SignUpStep1 {

    @Parcelize
    data class State(val firstName: String = "", val lastName: String = "", val showErrors: Boolean = false) : Parcelable {
        /**
         * A name of only spaces counts as missing, just like an empty one.
         */
        val isFirstNameValid: Boolean get() = firstName.isNotBlank()
        val isLastNameValid: Boolean get() = lastName.isNotBlank()
    }

    sealed class Msg {
        class Close : Msg()
        class Continue : Msg()
        data class FirstNameChanged(val text: String) : Msg()
        data class LastNameChanged(val text: String) : Msg()
    }

    sealed class Output {
        /**
         * The view model sends both names trimmed.
         */
        data class ContinueClicked(val firstName: String, val lastName: String) : Output()
    }

    interface ParentListener {
        fun onSignUpStep1Output(output: Output)
    }

    class Deps @Inject constructor(
        val parentListener: ParentListener,
        @FlowNavigation val router: Router,
    )

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onSignUpStep1Output(output)
        })
    }
}
