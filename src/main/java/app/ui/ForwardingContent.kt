/*
 * Captures every argument for RowButton and, when invoked, passes them through unchanged and in
 * constructor order, adding the composer and a value derived from changedFlags.
 */
package app.ui

import app.button.RowButton
import app.icon.IconSpec

class ForwardingContent(
    private val weight: Float,
    private val index: Int,
    private val text: String,
    private val icon: IconSpec,
    private val label: String,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val visible: Boolean,
    private val modifier: N0.o_2,
    private val onClick: MultiCaseAction,
    private val changedFlags: Int
) : (C0.H_2, Int) -> Unit {
    override fun invoke(composer: C0.H_2, flags: Int) {
        // Sets the lowest bit before calling K, so a changedFlags of 6 becomes 7 while 7 stays 7.
        val changed = C0.O_2.K(changedFlags or 1)

        val initialVisible = visible

        RowButton(
            weight,
            index,
            text,
            icon,
            label,
            enabled,
            selected,
            initialVisible,
            modifier,
            onClick,
            composer,
            changed
        )
    }
}
