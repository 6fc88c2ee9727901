/*
 * Handles keyboard action keys for two forms, picking the form by kind and casting the fragment
 * and binding to match it. On the sign-in email field, Next sends the typed text as the confirmed
 * email. On sign-up step 1, Done hides the keyboard and sends Continue.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.utils.context
import com.privovik.common.utils.hideKeyboard
import com.privovik.squire.databinding.FragmentSignInSignedOutIncludeBinding
import com.privovik.squire.databinding.FragmentSignupStep1Binding
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1Fragment
import androidx.viewbinding.ViewBinding

// kind 0: email field of the signed-out sign-in screen; any other kind: sign-up step 1 form.
class EditorActionListener(
    val fragment: EffektFragment<*, *, *>,
    val binding: ViewBinding,
    val kind: Int,
) : TextView.OnEditorActionListener by TextView.OnEditorActionListener(
    fun(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                // These casts throw ClassCastException if the fragment or binding does not match
                // the kind.
                val signInFragment = fragment as SignInFragment
                val signedOutBinding = binding as FragmentSignInSignedOutIncludeBinding
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        signInFragment.dispatch(
                            SignIn.Msg.UserActions.SignedOutActions.EmailInputConfirmed(signedOutBinding.emailInput.text)
                        )
                        // Returning true marks the action as consumed; any other action id returns
                        // false, so the text view's default handling runs.
                        true
                    }

                    else -> false
                }
            }

            else -> {
                val stepFragment = fragment as SignUpStep1Fragment
                val stepBinding = binding as FragmentSignupStep1Binding
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Hides the keyboard, using the last input layout's edit text, before
                        // Continue is dispatched.
                        stepFragment.binding.context.hideKeyboard(stepBinding.lastInputLayout.editText)
                        stepFragment.dispatch(SignUpStep1.Msg.Continue())
                        true
                    }

                    else -> false
                }
            }
        }
    }
)
