package com.privovik.squire.screens.otp

import com.github.terrakok.cicerone.Router

/**
 * Passed with the initial NewRoot effect: the flow's router, from its dependencies.
 */
internal object OtpFlowInit : (OtpFlow.Deps) -> Router? {
    override fun invoke(p1: OtpFlow.Deps) = p1.router
}
