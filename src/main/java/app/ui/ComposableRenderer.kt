/*
 * Wraps one iconLabelRow call as a two-argument composable lambda that forwards its captured
 * fields as they are. The composition comes from the first argument, and the second argument is
 * ignored.
 */
package app.ui

import composition.ComposeScope
import composition.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import listitems.iconLabelRow
import uimodifier.ModifierChain

class ComposableRenderer(
    val icon: Int?,
    val string: String,
    val color: Long,
    val modifier: ModifierChain,
    val selected: Boolean,
    val changed: Int,
    val defaults: Int
): Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        p1 as ComposeScope
        // The lowest bit of changed is set before the update, so a captured value of 4 goes in as
        // 5.
        val flags = updateChangedFlags(changed or 1)
        iconLabelRow(
            icon,
            string,
            color,
            modifier,
            selected,
            p1,
            flags,
            defaults
        )
        return Unit
    }
}
