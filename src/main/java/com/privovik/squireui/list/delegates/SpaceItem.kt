/*
 * An empty row whose only content is its gaps and dividers, drawn by a plain view with nothing
 * bound.
 */
package com.privovik.squireui.list.delegates

import android.view.View
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/** An empty row: only its gaps take room. */
data class SpaceItem(override var decorations: List<Decoration>) : SquireListItem, HasDecorations {
    /**
     * Any two space rows count as the same row, so a change of decorations shows as a new value in
     * place.
     */
    override fun isSameType(item: SquireListItem) = item is SpaceItem
    override fun isSameValue(item: SquireListItem) = item == this
}

fun spaceItemDelegate() = adapterDelegateViewBinding<SpaceItem, Any, ViewBinding>(
    { _, parent -> View(parent.context).let { view -> ViewBinding { view } } },
) {}
