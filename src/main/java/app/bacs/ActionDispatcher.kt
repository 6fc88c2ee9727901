/*
 * A no-argument function object that passes one fixed action object to callback each time it is
 * invoked. caseIndex is set at construction and picks the action: indices 0 to 13 map to named
 * actions, and any other index sends l0_2.N0.
 */
package app.bacs

import app.actions.BackClicked
import app.actions.CancelClicked
import app.actions.ConfirmClicked
import app.actions.ContinueClicked
import app.actions.DismissClicked
import app.actions.RetryClicked
import app.navigation.NavigateBack
import app.paymentsheet.loader.BackTapped
import app.paymentsheet.loader.CloseTapped
import app.paymentsheet.loader.DoneTapped
import app.paymentsheet.loader.EditTapped
import h1.l0_2

class ActionDispatcher(
    val caseIndex: Int,
    val callback: kotlin.jvm.functions.Function1<Any, kotlin.Unit>,
) : () -> kotlin.Unit {
    override fun invoke() {
        // For example, caseIndex 2 sends NavigateBack and 12 sends EditTapped. Indices 5 and 9
        // both send CancelClicked, so a caller cannot tell them apart by the event alone.
        when (caseIndex) {
            0 -> callback(ConfirmPressed)
            1 -> callback(ModifyPressed)
            2 -> callback(NavigateBack)
            3 -> callback(DismissClicked)
            4 -> callback(RetryClicked)
            5 -> callback(CancelClicked)
            6 -> callback(ContinueClicked)
            7 -> callback(BackClicked)
            8 -> callback(ConfirmClicked)
            9 -> callback(CancelClicked)
            10 -> callback(CloseTapped)
            11 -> callback(BackTapped)
            12 -> callback(EditTapped)
            13 -> callback(DoneTapped)
            else -> callback(l0_2.N0)
        }
    }
}
