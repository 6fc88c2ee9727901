package com.privovik.squireui.list.decoration

/** Something drawn or spaced around a row by the list: a gap, a divider, a shape. */
interface Decoration

/** A row with one decoration. */
interface HasDecoration {
    var decoration: Decoration
}

/** A row with several decorations. */
interface HasDecorations {
    var decorations: List<Decoration>
}
