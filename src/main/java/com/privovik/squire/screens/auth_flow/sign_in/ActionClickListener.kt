/*
 * Turns a click into a sign-in message by index: 0 resends the code, 1 continues KYC with phone,
 * and any other value continues with email.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.view.View

class ActionClickListener(
    val fragment: SignInFragment,
    val index: Int,
) : View.OnClickListener by View.OnClickListener({
    when (index) {
        0 -> fragment.dispatch(SignIn.Msg.UserActions.Page2Actions.ResendCodeClicked())
        1 -> fragment.dispatch(SignIn.Msg.UserActions.KycActions.ContinueWithPhone())
        else -> fragment.dispatch(SignIn.Msg.UserActions.KycActions.ContinueWithEmail())
    }
})
