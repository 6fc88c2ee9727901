/*
 * Runs a captured callback, when invoked with no arguments, with data taken from one saved payment
 * option item. Kinds 0 and 1 behave the same; any other kind converts the item first.
 */
package app.ui

import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.model.PaymentSelection
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import paymentoptions.SavedPaymentOptionItem
import paymentoptions.toPaymentSelection

class PaymentSelectionAction(
    val callback: Function1<Any?, Unit>,
    val state: SavedPaymentOptionItem,
    val kind: Int
): Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when(kind) {
            0 -> {
                // paymentMethod is nullable and reaches the callback unchanged.
                val pm: PaymentMethod? = state.paymentMethod
                callback.invoke(pm)
            }
            1 -> {
                val pm: PaymentMethod? = state.paymentMethod
                callback.invoke(pm)
            }
            else -> {
                // A null result from toPaymentSelection is passed straight to the callback as
                // well.
                val selection: PaymentSelection? = toPaymentSelection(state)
                callback.invoke(selection)
            }
        }
    }
}
