/*
 * Binds the fragment's sign-in args into its Toothpick scope, where the Deps factory reads
 * SignInArgs.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import toothpick.config.Module

class SignInModule(fragment: SignInFragment) : Module() {
    init {
        bind(SignInArgs::class.java).toInstance(fragment.signInArgs)
    }
}
