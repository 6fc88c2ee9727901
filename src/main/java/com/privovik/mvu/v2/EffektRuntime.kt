package com.privovik.mvu.v2

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorReporter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Runs one MVU loop. [initialization] gives the first state and effects; each message goes
 * through [update] on [runtimeContext]; a state that differs from the current one is handed to
 * [stateListeners] on [renderContext]; every effect a step asks for is started on [effectContext]
 * and each message it answers goes through [update] in turn. A failure in an update or effect goes
 * to [exceptionHandler] and the loop goes on.
 */
class EffektRuntime<S : Any, M, D>(
    initialization: () -> Upd<S, Effekt<D, M>>,
    private val update: Update<S, M, Effekt<D, M>>,
    private val dependencies: D,
    private val runtimeContext: CoroutineContext = Dispatchers.Main.immediate,
    private val renderContext: CoroutineContext = Dispatchers.Main,
    private val effectContext: CoroutineContext = Dispatchers.Default,
    exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, e -> ErrorReporter.report(e) },
) {
    val stateListeners: MutableList<(S) -> Unit> = CopyOnWriteArrayList()

    var currentState: S
        private set

    private val scope = CoroutineScope(SupervisorJob() + runtimeContext + exceptionHandler)

    init {
        val first = initialization()
        currentState = first.state
        start(first.effects)
    }

    fun dispatch(msg: M) {
        scope.launch { apply(update(msg, currentState)) }
    }

    fun cancel() = scope.cancel()

    private fun apply(upd: Upd<S, Effekt<D, M>>) {
        val state = upd.state
        if (state != currentState) {
            currentState = state
            scope.launch(renderContext) { stateListeners.forEach { it(state) } }
        }
        start(upd.effects)
    }

    private fun start(effects: Set<Effekt<D, M>>) = effects.forEach { effect ->
        scope.launch(effectContext) {
            effect.run(dependencies).collect { msg ->
                withContext(runtimeContext) { apply(update(msg, currentState)) }
            }
        }
    }
}
