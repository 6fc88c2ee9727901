package com.privovik.squireui.list.decoration

/** Something drawn or spaced around a row by the list: a gap, a divider, a shape. */
interface Decoration

/** A row with one decoration. */
interface HasDecoration {
    var decoration: Decoration

    /** The row's decorations as a list: the one [decoration]. */
    val items: List<Decoration> get() = listOf(decoration)

    /** Adds the row, with its decoration, to [startRef], the rows a screen is building. */
    fun applyDecorations(startRef: ArrayList<com.privovik.squireui.list.SquireListItem>) {
        startRef.add(this as com.privovik.squireui.list.SquireListItem)
    }
}

/** A row with several decorations. */
interface HasDecorations {
    var decorations: List<Decoration>
}
