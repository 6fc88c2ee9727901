package com.privovik.common.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.EffektRuntime
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.Update

/**
 * A screen's MVU loop kept across configuration changes. The first step is [initialUpd], unless
 * [savedStateHandle] holds a state saved by an earlier process: then it is [restore] of that state
 * (whose effects start instead, e.g. to subscribe again). Every new state is saved to the handle and
 * published in [states] for the fragment to render. A [CanBeThrottledByTimestampMsg] created too soon
 * after the last one let through is dropped.
 */
open class EffektViewModel<S : Any, M, D>(
    initialUpd: Upd<S, Effekt<D, M>>,
    restore: (S) -> Upd<S, Effekt<D, M>>,
    update: Update<S, M, Effekt<D, M>>,
    deps: D,
    private val savedStateHandle: SavedStateHandle? = null,
) : ViewModel() {

    /** For screens that keep nothing across process death. */
    constructor(
        initUpd: Upd<S, Effekt<D, M>>,
        update: Update<S, M, Effekt<D, M>>,
        deps: D,
    ) : this(initUpd, { Upd(it, emptySet()) }, update, deps)

    private val runtime = EffektRuntime(
        initialization = { savedStateHandle?.get<S>(STATE_KEY)?.let(restore) ?: initialUpd },
        update = update,
        dependencies = deps,
    )

    private val _states = MutableLiveData(runtime.currentState)

    val states: LiveData<S> get() = _states

    val currentState: S get() = runtime.currentState

    internal var onCleared: (() -> Unit)? = null

    init {
        save(runtime.currentState)
        runtime.stateListeners += { state ->
            save(state)
            _states.value = state
        }
    }

    private var lastThrottled: CanBeThrottledByTimestampMsg? = null

    fun dispatch(msg: M) {
        if (msg is CanBeThrottledByTimestampMsg) {
            val last = lastThrottled
            if (last != null && msg.createdAt - last.createdAt < CanBeThrottledByTimestampMsg.THROTTLE_MILLIS) return
            lastThrottled = msg
        }
        runtime.dispatch(msg)
    }

    fun send(msg: M) = dispatch(msg)

    /** Called by the fragment each time its view is created. */
    open fun onViewCreated() {}

    private fun save(state: S) {
        savedStateHandle?.set(STATE_KEY, state)
    }

    override fun onCleared() {
        runtime.cancel()
        onCleared?.invoke()
    }

    // Not private: scope functions in a subclass's super-constructor arguments (`run { }`) take it as their receiver.
    companion object {
        const val STATE_KEY = "effekt_state"
    }
}
