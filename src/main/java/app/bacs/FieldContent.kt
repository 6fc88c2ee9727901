/*
 * Calls DatabaseUtil.LabelText when caseIndex is 0 and ExceptionMapper.FieldLabel otherwise. Both
 * get the same label, style, enabled flag, flags with the lowest bit set, and defaults.
 */
package app.bacs

import C0.H_2
import C0.O_2
import app.support.DatabaseUtil
import app.ui.widgets.ExceptionMapper

class FieldContent(
    val label: String,
    val style: N0.o_2,
    val enabled: Boolean,
    val flags: Int,
    val defaults: Int,
    val caseIndex: Int,
) : (H_2, Int) -> Unit {
    override fun invoke(composer: H_2, changed: Int) {
        when (caseIndex) {
            0 -> DatabaseUtil.LabelText(label, style, enabled, composer, O_2.K(flags or 1), defaults)
            else -> ExceptionMapper.FieldLabel(label, style, enabled, composer, O_2.K(flags or 1), defaults)
        }
    }
}
