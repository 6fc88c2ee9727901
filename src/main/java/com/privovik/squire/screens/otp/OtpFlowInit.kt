package com.privovik.squire.screens.otp

/**
 * Passed with the initial NewRoot effect and returns the flow state unchanged.
 */
internal object OtpFlowInit : (OtpFlow.State) -> Any {
    override fun invoke(p1: OtpFlow.State) = p1
}
