/*
 * Turns taps on the phone-editing buttons into messages sent to the fragment. The integer variant,
 * fixed when the listener is built, picks the message: 0 saves, 1 cancels, and every other value
 * falls through to resending the auth code.
 */
package com.privovik.squire.screens.account.edit_phone

import android.view.View
import com.privovik.common.utils.dismissKeyboard

class EditPhoneClickListener(
    val fragment: EditPhoneFragment,
    val variant: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // Save Phone
                with(EditPhoneFragment) {
                    fragment.send(EditPhone.Msg.Save)
                }
            }
            1 -> {
                // Cancel
                with(EditPhoneFragment) {
                    view.context.let { context ->
                        if(!dismissKeyboard(context, view)) {
                            fragment.send(EditPhone.Msg.Close)
                        }
                    }
                }
            }
            else -> {
                with(EditPhoneFragment) {
                    // Resend Auth Code
                    fragment.send(EditPhone.Msg.ResendAuthCode)
                }
            }
        }
    }
}
