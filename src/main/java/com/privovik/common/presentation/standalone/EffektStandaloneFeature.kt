/*
 * Runs an EffektRuntime outside any fragment, built from init, update and dependencies, and
 * mirrors its state into a LiveData. The runtime is created lazily; on creation a state listener
 * is registered and the current state is pushed at once. Failures in the runtime's coroutines are
 * logged through Timber instead of crashing.
 */
package com.privovik.common.presentation.standalone

import androidx.lifecycle.MutableLiveData
import com.privovik.mvu.v2.Effect
import com.privovik.mvu.v2.EffektRuntime
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.Update
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class EffektStandaloneFeature<State : Any, Msg, Deps : Any>(
    init: Upd<State, Effect<Msg, Deps>>,
    update: Update<State, Msg, Effect<Msg, Deps>>,
    dependencies: Deps,
    runtimeContext: CoroutineContext = Dispatchers.Main.immediate,
    renderContext: CoroutineContext = Dispatchers.Main,
    effectContext: CoroutineContext = Dispatchers.Default
) {
    /**
     * setValue must run on the main thread, so the listener depends on the runtime notifying
     * there.
     */
    private val stateStore = MutableLiveData<State>()

    private val runtime by lazy {
        // Initialization returns the same precomputed init result each time it is called.
        EffektRuntime(
            initialization = { init },
            update = update,
            dependencies = dependencies,
            runtimeContext = runtimeContext,
            renderContext = renderContext,
            effectContext = effectContext,
            exceptionHandler = @Suppress("FunctionName") object :
                AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                // Runtime failures are wrapped and handed to Timber.e rather than rethrown.
                override fun handleException(context: CoroutineContext, e: Throwable) {
                    // The original failure is kept as the cause, so the log shows it.
                    Timber.e(
                        UnexpectedEffektStandaloneRuntimeException(e)
                    )
                }
            }
        ).also { runtime ->
            // Subscribe to state changes and deliver the current state right away
            val listener: (State) -> Unit = { stateStore.setValue(it) }
            // Registered before the current state is read, so no change in between is missed.
            runtime.stateListeners.add(listener)
            listener(runtime.currentState)
        }
    }
}
