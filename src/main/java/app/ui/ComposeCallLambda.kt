/*
 * Packs two different composable calls into one restartable two-argument function. Mode 0 calls
 * ClickableColumns.clickableColumn, and mode 1 calls an ACH field composable. Each public
 * constructor fixes the mode and puts its own arguments into three untyped slots. invoke casts
 * those slots back to the types its mode needs, so what each slot holds depends on which
 * constructor was used.
 */
package app.ui

import app.compose.ComposeUtils
import app.compose.Composer
import app.content.ClickableColumns
import app.fields.AchFieldState
import app.lambda.ComposableLambda
import app.layout.FixedPadding
import app.modifier.Modifier
import kotlin.jvm.internal.Lambda

/**
 * The three Any? slots hold padding, a modifier and composable content in mode 0, and two strings
 * and an AchFieldState in mode 1.
 */
internal class ComposeCallLambda private constructor(private val mode: Int, val primaryFlag: Boolean, val secondaryFlag: Boolean, val `$onClick`: Function0<Unit>, val `$$changed`: Int, val `$pdfTextReader`: Any?, val `$onDrawPages`: Any?, val `$pushReader`: Any?) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    constructor(
        primaryFlag: Boolean, secondaryFlag: Boolean, onClick: Function0<Unit>, pdfTextReader: FixedPadding,
        onDrawPages: Modifier, pushReader: ComposableLambda, `$$changed`: Int
    ) : this(0, primaryFlag, secondaryFlag, onClick, `$$changed`, pdfTextReader, onDrawPages, pushReader)

    /**
     * In mode 1, requestUserConfirmation is stored in the $onClick slot and passed as the sixth
     * argument of the ACH call.
     */
    constructor(
        primaryFlag: Boolean, secondaryFlag: Boolean, pdfTextReader: String, onDrawPage: String,
        setStatus: AchFieldState, requestUserConfirmation: Function0<Unit>, `$$changed`: Int
    ) : this(1, primaryFlag, secondaryFlag, requestUserConfirmation, `$$changed`, pdfTextReader, onDrawPage, setStatus)

    override fun invoke(param1: Any?, param2: Any?): Any? {
        val composer = param1 as Composer
        // Bit 0x1 is always set on the captured flags before updateChangedFlags.
        val changedFlags = ComposeUtils.updateChangedFlags(`$$changed` or 0x1)
        // The constructors set only 0 or 1, and every value other than 1 takes the
        // clickable-column path.
        when (mode) {
            1 -> com.stripe.android.paymentsheet.paymentdatacollection.ach.a_2.a(
                primaryFlag,
                secondaryFlag,
                `$pdfTextReader` as String,
                `$onDrawPages` as String,
                `$pushReader` as AchFieldState,
                `$onClick`,
                composer,
                changedFlags
            )
            else -> ClickableColumns.clickableColumn(
                primaryFlag,
                secondaryFlag,
                `$onClick`,
                `$pdfTextReader` as FixedPadding,
                `$onDrawPages` as Modifier,
                `$pushReader` as ComposableLambda,
                composer,
                changedFlags
            )
        }
        return Unit
    }
}
