/*
 * Saves a LazyListState as a two-element list holding its first visible item index and scroll
 * offset.
 */
package app.ui.internal

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.saveable.SaverScope

class LazyListScrollStateSaver(): Function2<SaverScope, LazyListState, Any> {
    override fun invoke(saverScope: SaverScope, state: LazyListState): Any {
        return listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
    }

    companion object {
        @JvmField
        val INSTANCE = LazyListScrollStateSaver()
    }
}
