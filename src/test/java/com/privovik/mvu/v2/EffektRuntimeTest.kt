/*
 * Runs an EffektRuntime over an Int state with all three contexts set to Dispatchers.Unconfined,
 * so updates, effects and renders happen inline within dispatch and the assertions need no
 * waiting. The update function adds numbers and attaches a Log effect, returns Same unchanged, and
 * throws on Boom. Thrown errors are collected in failures through the runtime's exception handler.
 */
package com.privovik.mvu.v2

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test

class EffektRuntimeTest {

    class Deps(val log: MutableList<String> = mutableListOf())

    sealed class Msg {
        data class Add(val n: Int) : Msg()
        object Same : Msg()
        object Boom : Msg()
    }

    /**
     * Emits two messages from a flow; the runtime feeds each one back through update.
     */
    object AddOneThenTwo : Effekt<Deps, Msg> by Effekt.ofFlow({ flowOf(Msg.Add(1), Msg.Add(2)) })

    data class Log(val text: String) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.log += text })

    private val update: Update<Int, Msg, Effekt<Deps, Msg>> = { msg, state ->
        when (msg) {
            is Msg.Add -> (state + msg.n).withEffect(Log("added ${msg.n}"))
            Msg.Same -> state.toUpd()
            Msg.Boom -> error("boom")
        }
    }

    private val failures = mutableListOf<Throwable>()

    private fun runtime(deps: Deps, init: Upd<Int, Effekt<Deps, Msg>>) = EffektRuntime(
        initialization = { init },
        update = update,
        dependencies = deps,
        runtimeContext = Dispatchers.Unconfined,
        renderContext = Dispatchers.Unconfined,
        effectContext = Dispatchers.Unconfined,
        exceptionHandler = CoroutineExceptionHandler { _, e -> failures += e },
    )

    @Test
    fun effectsAnswerThroughUpdateAndOnlyChangedStatesAreRendered() {
        val deps = Deps()
        // Trace: starting from 0, the effect's Add(1) gives 1 and logs "added 1", then Add(2)
        // gives 3 and logs "added 2". All of this is done before the constructor returns.
        val runtime = runtime(deps, 0.withEffect(AddOneThenTwo))
        assertEquals(3, runtime.currentState)
        assertEquals(listOf("added 1", "added 2"), deps.log)

        val rendered = mutableListOf<Int>()
        runtime.stateListeners += { rendered += it }
        runtime.dispatch(Msg.Same)
        runtime.dispatch(Msg.Add(5))
        // Same leaves the state at 3 and Add(5) gives 8. Only 8 is rendered, so an unchanged state
        // is not pushed, and adding a listener does not replay the current 3.
        assertEquals(listOf(8), rendered)
    }

    @Test
    fun aFailingUpdateIsReportedAndTheLoopGoesOn() {
        val runtime = runtime(Deps(), updOf(model = 1))
        runtime.dispatch(Msg.Boom)
        runtime.dispatch(Msg.Add(1))
        // Boom's exception reaches the handler rather than the caller, and the next message still
        // applies: 1 + 1 = 2.
        assertEquals("boom", failures.single().message)
        assertEquals(2, runtime.currentState)
    }
}
