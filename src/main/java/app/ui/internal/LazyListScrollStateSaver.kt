package app.ui.internal

import androidx.compose.runtime.saveable.SaverScope

class LazyListScrollStateSaver(): Function2<SaverScope, ModifierState, Any> {
    override fun invoke(saverScope: SaverScope, state: ModifierState): Any {
        // Saves the first visible index, then the scroll offset, and restoring must read them in
        // this order.
        return listOf(state.firstVisibleIndex, state.scrollOffset)
    }

    companion object {
        @JvmField
        val INSTANCE = LazyListScrollStateSaver()
    }
}
