/*
 * Drives a counter view model through dispatch and checks two behaviours. First, a handle holding
 * state under "effekt_state" makes the model run its restore step instead of the initial one.
 * Second, a message that comes too soon after the last accepted one is dropped. Every effect
 * appends to a synchronized log in Deps, and settle polls the main looper until the log holds the
 * expected number of entries.
 */
package com.privovik.common.presentation.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.withEffect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.Serializable
import java.util.Collections

/** A view model starts from its initial step, or after process death from restore of the saved state. */
@RunWith(RobolectricTestRunner::class)
class EffektViewModelTest {

    data class State(val count: Int, val subscribed: Boolean) : Serializable

    /**
     * createdAt is the timestamp the throttling compares; it defaults to 0.
     */
    data class Add(val n: Int, override val createdAt: Long = 0) : CanBeThrottledByTimestampMsg()

    /**
     * The log is synchronized because effects may append from outside the test thread.
     */
    class Deps(val log: MutableList<String> = Collections.synchronizedList(mutableListOf()))

    data class Log(val text: String) : Effekt<Deps, Add> by Effekt.ofUnit({ it.log += text })

    /**
     * The constructor takes, in order, the initial step (subscribe), the restore step (mark
     * subscribed again), the update step (add n), the deps and the handle.
     */
    class CounterViewModel(deps: Deps, handle: SavedStateHandle) : EffektViewModel<State, Add, Deps>(
        State(0, subscribed = true).withEffect(Log("subscribe")),
        { it.copy(subscribed = true).withEffect(Log("subscribe again")) },
        { msg, state -> state.copy(count = state.count + msg.n).withEffect(Log("added ${msg.n}")) },
        deps,
        handle,
    )

    /**
     * Up to 200 rounds of idle plus a 5 ms sleep. It returns early once the log is long enough and
     * never fails by itself.
     */
    private fun settle(deps: Deps, effects: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (deps.log.size >= effects) return
            Thread.sleep(5)
        }
    }

    @Test
    fun restoresTheSavedStateWithTheRestoreEffects() {
        val handle = SavedStateHandle()
        val first = Deps()
        val viewModel = CounterViewModel(first, handle)
        viewModel.dispatch(Add(2))
        settle(first, 2)
        assertEquals(State(2, true), viewModel.states.value)
        assertEquals(setOf("subscribe", "added 2"), first.log.toSet())

        // After process death only the saved state is left, and its subscriptions are gone.
        val saved = handle.get<State>("effekt_state")!!.copy(subscribed = false)
        val again = Deps()
        val restored = CounterViewModel(again, SavedStateHandle(mapOf("effekt_state" to saved)))
        settle(again, 1)
        // The count comes back as 2 from the saved state, and only the restore effect runs, not
        // the initial one.
        assertEquals(State(2, true), restored.currentState)
        assertEquals(listOf("subscribe again"), again.log)
    }

    @Test
    fun aTapTooSoonAfterTheLastIsDropped() {
        val deps = Deps()
        val viewModel = CounterViewModel(deps, SavedStateHandle())
        // Timestamps 1_000, 1_300 and 1_600 give a count of 101 (1 + 100). The message 300 ms
        // after the accepted one is dropped, while 1_600, 600 ms after the last accepted tap,
        // passes.
        viewModel.dispatch(Add(1, createdAt = 1_000))
        viewModel.dispatch(Add(10, createdAt = 1_300))
        viewModel.dispatch(Add(100, createdAt = 1_600))
        // Three log entries: the initial subscribe plus the two accepted adds.
        settle(deps, 3)
        assertEquals(101, viewModel.currentState.count)
    }
}
