/*
 * Keeps the first visible index and offset in holders made by O_2.B, and keeps the prefetch range
 * in step with the index whenever scrollToItem moves it.
 */
package app.ui.internal

import C0.O_2
import app.text.H_2

class LazyListScrollState(initialIndex: Int = 0, initialOffset: Int = 0) {
    val firstVisibleIndex = O_2.B(initialIndex)
    val scrollOffset = O_2.B(initialOffset)
    val prefetchState = H_2(initialIndex, 30, 100)

    var lastScrollKey: Any? = null
    var pendingScroll = false

    fun scrollToItem(index: Int, offset: Int) {
        // A negative index throws IllegalArgumentException before any state changes.
        require(index >= 0) {"Index should be non-negative ($index)"}
        this.firstVisibleIndex.intValue = index
        val prefetchState = this.prefetchState
        // The range is rebuilt only when the index changes.
        if (index != prefetchState.o0) {
            prefetchState.o0 = index
            // align the start of the range to the window size, then widen it by the extra item count
            val windowSize = prefetchState.X
            val windowStart = index / windowSize * windowSize
            val extraItemCount = prefetchState.Y
            // For example, with a window size of 30, 100 extra items and index 75, the start is 60
            // and the range is 0 until 190.
            prefetchState.Z.value = maxOf(windowStart - extraItemCount, 0) until windowStart + windowSize + extraItemCount
        }
        this.scrollOffset.intValue = offset
    }
}
