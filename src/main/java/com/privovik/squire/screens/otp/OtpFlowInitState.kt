/*
 * Maps the flow's state to itself with an empty effect set, so the state, including the current
 * change and any confirmations, is kept exactly as it was.
 */
package com.privovik.squire.screens.otp

import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffects

internal class OtpFlowInitState private constructor() :
    (OtpFlow.State) -> Upd<OtpFlow.State, Effekt<OtpFlow.Deps, OtpFlow.Msg>> {

    override fun invoke(state: OtpFlow.State): Upd<OtpFlow.State, Effekt<OtpFlow.Deps, OtpFlow.Msg>> {
        return state.withEffects(emptySet<Effekt<OtpFlow.Deps, OtpFlow.Msg>>())
    }

    companion object {
        val INSTANCE = OtpFlowInitState()
    }
}
