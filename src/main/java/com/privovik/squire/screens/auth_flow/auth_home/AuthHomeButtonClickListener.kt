/*
 * Turns a numeric action code into a click message dispatched to the fragment.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import android.view.View

class AuthHomeButtonClickListener(val fragment: AuthHomeFragment, val action: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    // Any code other than 0 or 1 falls through to Google sign-in.
    when(action) {
      0 -> fragment.dispatch(AuthHome.Msg.ViewClicked.SignIn())
      1 -> fragment.dispatch(AuthHome.Msg.ViewClicked.SignUp())
      else -> fragment.dispatch(AuthHome.Msg.ViewClicked.SignInWithGoogle())
    }
  }
}
