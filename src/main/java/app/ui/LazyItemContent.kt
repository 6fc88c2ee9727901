/*
 * Renders the element at position room of items as a SavedMethodTab. It first adds the scope and
 * index change bits to flags, and skips the work when the masked bits match and composer.I() is
 * true.
 */
package app.ui

import app.methods.MethodOption
import app.methods.MethodSelection
import app.saved.SavedMethodTab

class LazyItemContent(
    private val items: List<MethodOption>,
    private val enabled: Boolean,
    private val editMode: Boolean,
    private val items2: MethodSelection,
    private val maxItems: Float,
    private val onEdit: () -> Unit,
    private val maxLength: (MethodOption) -> Unit,
    private val onMaxLength: (MethodOption) -> Unit,
    private val onMaxItems: (MethodOption) -> Unit
) : (androidx.compose.foundation.lazy.a_2, Int, C0.H_2, Int) -> Unit {
    override fun invoke(
        composable: androidx.compose.foundation.lazy.a_2,
        room: Int,
        composer: C0.H_2,
        flags: Int
    ) {
        // Fold the scope and index change state into the flags
        var changed = flags
        if ((flags and 0xe) == 0) {
            changed = (if (composer.g(composable)) 4 else 2) or flags
        }
        if ((flags and 0x70) == 0) {
            changed = changed or (if (composer.e(room)) 32 else 16)
        }
        // For example, if g returned false (2), e returned false (16) and the incoming flags
        // carried 128 with no other bits under 0x2db, the masked value is exactly 146.
        if ((changed and 0x2db) == 146 && composer.I()) {
            composer.d0()
        } else {
            val item = items[room]
            // True only when enabled is false and the item is either outside edit mode or
            // modifiable; enabled false, editMode true and isModifiable false give false.
            val isEnabled = !enabled && (!editMode || item.isModifiable)
            val options = items2.options
            // Always false in edit mode; otherwise compares the item with what J_2.K returns for
            // the selected index and options.
            val isMaxLength = item == app.support2.J_2.K(items2.selectedIndex, options) && !editMode
            val itemModifier = androidx.compose.foundation.lazy.a_2.a(
                composable,
                i1.t0_2.q(n1.q_2.a(N0.l_2.c, false, SharedLambdas.itemSemantics), item.kind.name)
            )
            SavedMethodTab(
                item,
                maxItems,
                isEnabled,
                editMode,
                isMaxLength,
                onEdit,
                maxLength,
                onMaxLength,
                onMaxItems,
                itemModifier,
                composer,
                8
            )
        }
    }
}
