package com.privovik.squire.screens.otp.common

import android.view.View

class OtpButtonClickListener(
    val fragment: OtpCommonFragment,
    val kind: Int
) : View.OnClickListener {

    // Kind 0 is the back button; any other kind resends the code
    override fun onClick(p1: View) {
        when (kind) {
            0 -> {
                // The screen's form of back (EffektFragment.backButtonCallback() gives it), run.
                fragment.backButtonCallback()?.invoke()
            }
            else -> {
                // The resend reaches the updater, which ignores it while verifying or after
                // success.
                fragment.dispatch(OtpCommon.Msg.SendCode)
            }
        }
    }
}
