/*
 * Restartable two-argument function that draws either a status row (mode 0) or a label (mode 1)
 * from two captured flags and one payload. The payload's type depends on the constructor: a click
 * callback for the status row, or a name string for the label. invoke casts the payload to the
 * type its mode expects.
 */
package app.ui

import app.compose.ComposeUtils
import app.compose.Composer
import app.status.StatusRows
import kotlin.jvm.internal.Lambda

internal class ComposeCallbackLambda private constructor(val primaryFlag: Boolean, val secondaryFlag: Boolean, val payload: Any?, val `$$changed`: Int, val mode: Int) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    constructor(
        primaryFlag: Boolean, secondaryFlag: Boolean, onClick: Function0<Unit>, changedBits: Int,
    ) : this(primaryFlag, secondaryFlag, onClick, changedBits, 0)

    /**
     * This overload takes the change bits first and the name second, so the two constructors
     * differ in parameter order as well as in types.
     */
    internal constructor(
        changedBits: Int, name: String, primaryFlag: Boolean, secondaryFlag: Boolean,
    ) : this(primaryFlag, secondaryFlag, name, changedBits, 1)

    override fun invoke(param1: Any?, param2: Any?): Any? {
        val composer = param1 as Composer
        // Bit 0x1 is set before updateChangedFlags in both modes.
        val changedFlags = ComposeUtils.updateChangedFlags(`$$changed` or 0x1)
        if (mode == 0) {
            StatusRows.statusRow(
                primaryFlag,
                secondaryFlag,
                payload as Function0<Unit>,
                composer,
                changedFlags,
            )
        } else {
            // In this branch the string payload comes first, ahead of the flags, matching the
            // label call's parameter order.
            LabelComposables.label(
                payload as String,
                primaryFlag,
                secondaryFlag,
                composer,
                changedFlags,
            )
        }
        return Unit
    }
}
