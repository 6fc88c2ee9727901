package com.privovik.mvu.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

/**
 * An effect of an MVU step: work done with the screen's dependencies [D] that may answer with
 * messages [M]. The runtime collects [run] for each effect an update asks for. Contracts declare
 * their effects as `object X : Effekt<Deps, Msg> by Effekt.ofMsg { deps -> … }` and the like.
 */
interface Effekt<in D, out M> {

    fun run(dependencies: D): Flow<M>

    companion object {

        /** A side effect: runs [effect] in its own scope, answers nothing. */
        operator fun <D, M> invoke(effect: suspend (CoroutineScope, D) -> Unit): Effekt<D, M> =
            create { deps -> flow { coroutineScope { effect(this, deps) } } }

        fun builder(): Builder = Builder

        /** Every message of the flow [flow] returns. */
        fun <D, M> ofFlow(flow: (D) -> Flow<M>): Effekt<D, M> = create(flow)

        /** The flow [flow] returns, built in the effect's scope; [I] names what the flow listens to. */
        @Suppress("UNUSED_TYPE_PARAMETER")
        fun <I, M, D> fromFlow(flow: (CoroutineScope, D) -> Flow<M>): Effekt<D, M> =
            create { deps -> channelFlow { flow(this, deps).collect { send(it) } } }

        /** One message. */
        fun <D, M> ofMsg(msg: suspend (D) -> M): Effekt<D, M> = create { deps -> flow { emit(msg(deps)) } }

        /** A side effect that answers nothing. */
        fun <D, M> ofUnit(action: suspend (D) -> Unit): Effekt<D, M> = create { deps -> flow { action(deps) } }

        private fun <D, M> create(run: (D) -> Flow<M>): Effekt<D, M> = object : Effekt<D, M> {
            override fun run(dependencies: D): Flow<M> = run(dependencies)
        }

    }

    object Builder {
        fun <D, M> sideEffect(effect: suspend (CoroutineScope, D) -> Unit): Effekt<D, M> = Effekt(effect)

        fun <D, M> build(effect: suspend (CoroutineScope, D) -> Unit): Effekt<D, M> = Effekt(effect)
    }
}

/** The same effect type, message first, as some callers name it. */
typealias Effect<M, D> = Effekt<D, M>
