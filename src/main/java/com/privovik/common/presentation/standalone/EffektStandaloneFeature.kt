package com.privovik.common.presentation.standalone

import Ki.e_2
import Vg.B_2
import Vg.C_2
import Vg.S_2
import ah.u_2
import androidx.lifecycle.c0_2
import com.privovik.mvu.v2.Effect
import com.privovik.mvu.v2.EffektRuntime
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.Update
import rf.a_2
import rf.j_2

class EffektStandaloneFeature<State : Any, Msg, Deps : Any>(
    init: Upd<State, Msg, Deps>,
    update: Update<State, Msg, Effect<Msg, Deps>>,
    dependencies: Deps,
    runtimeContext: j_2 = u_2.a.Y(),
    renderContext: j_2 = u_2.a,
    effectContext: j_2 = S_2.b
) {
    private val stateStore = c0_2<State>()

    /**
     * Built on first access, and stateStore gets no value before then.
     */
    private val runtime by lazy {
        EffektRuntime(
            initialization = { init },
            update = update,
            dependencies = dependencies,
            runtimeContext = runtimeContext,
            renderContext = renderContext,
            effectContext = effectContext,
            exceptionHandler = @Suppress("FunctionName") object :
                a_2(B_2.X),
                C_2 {
                // Runtime failures are wrapped and handed to e_2.a.f rather than rethrown.
                override fun u(context: j_2, e: Throwable) {
                    e_2.a.f(
                        UnexpectedEffektStandaloneRuntimeException(e)
                    )
                }
            }
        ).also { runtime ->
            // Subscribe to state changes and deliver the current state right away
            val listener: (State) -> Unit = { stateStore.k(it) }
            // The listener is registered before the current state is pushed, so no later change is
            // missed.
            runtime.stateListeners.add(listener)
            listener(runtime.currentState)
        }
    }
}
