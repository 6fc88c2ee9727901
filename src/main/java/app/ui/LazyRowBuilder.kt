/*
 * Registers selection.options with p1.c: the item count, an optional key mapper, a mapper yielding
 * null per item, and a LazyItemContent wrapped by t4.a_2.C. In LazyItemContent, expanded becomes
 * enabled, selectable becomes editMode, spacing becomes maxItems, and onClick, onSelect, onRemove
 * and onMove become onEdit, maxLength, onMaxLength and onMaxItems.
 */
package app.ui

import app.methods.MethodOption
import app.methods.MethodSelection

class LazyRowBuilder(
    private val selection: MethodSelection,
    private val expanded: Boolean,
    private val selectable: Boolean,
    private val spacing: Float,
    private val onClick: () -> Unit,
    private val onSelect: (MethodOption) -> Unit,
    private val onRemove: (MethodOption) -> Unit,
    private val onMove: (MethodOption) -> Unit
) : (o0.h_2) -> Unit {
    override fun invoke(p1: o0.h_2) {
        val items = selection.options
        val itemCount = items.size
        val itemKey = SharedLambdas.itemKey
        // When SharedLambdas.itemKey is null, p1.c receives null here instead of a mapper.
        val itemHandler = if (itemKey != null) IndexedTransformMapper(itemKey, items) else null
        val keyMapper = ListItemMapper(NullResultLambda.instance, items)
        val item = t4.a_2.C(
            -632812321,
            LazyItemContent(items, expanded, selectable, selection, spacing, onClick, onSelect, onRemove, onMove),
            true
        )
        p1.c(itemCount, itemHandler, keyMapper, item)
    }
}
