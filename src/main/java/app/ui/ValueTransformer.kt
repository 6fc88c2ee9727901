/*
 * Provides six shared one-argument lambdas, selected by kind. Kinds 0 and 1 ignore the input and
 * return Unit, and kind 2 always returns ContentTransformSpec. Kind 3 turns a Number into an Int,
 * and kind 4 joins values from a payment option item. Any other kind sets a semantics flag on its
 * input.
 */
package app.ui

import collections.arrayToList
import collections.joinWithSeparator
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import paymentoptions.PaymentOptionItem
import paymentoptions.SavedPaymentOptionItem
import semantics.SemanticsDelegates
import semantics.SemanticsFlags
import semantics.SemanticsReceiver

class ValueTransformer(
    arity: Int,
    val kind: Int
): Lambda<Any>(arity), Function1<Any?, Any> {
    companion object {
        val ENTRY_VALIDATOR: ValueTransformer = ValueTransformer(arity = 1, kind = 0)
        val STRING_VALIDATOR: ValueTransformer = ValueTransformer(arity = 1, kind = 1)
        val ANIMATED_CONTENT: ValueTransformer = ValueTransformer(arity = 1, kind = 2)
        val INT_CONVERTER: ValueTransformer = ValueTransformer(arity = 1, kind = 3)
        val PAYMENT_DESCRIBER: ValueTransformer = ValueTransformer(arity = 1, kind = 4)
        val SEMANTICS_SETTER: ValueTransformer = ValueTransformer(arity = 1, kind = 5)
    }

    override fun invoke(p1: Any?): Any {
        return when(kind) {
            0 -> Unit
            1 -> Unit
            2 -> ContentTransformSpec
            // An input that is not a Number throws ClassCastException. toInt truncates fractional
            // values, so 2.9 gives 2.
            3 -> (p1 as Number).toInt()
            4 -> {
                p1 as PaymentOptionItem

                // key made of the item type and, for saved cards, the payment method
                val strings = arrayOf<Any?>(
                    p1.viewType(),
                    (p1 as? SavedPaymentOptionItem)?.paymentMethod?.X
                )
                // The viewType and the saved item's payment method X are joined with "-" as
                // separator. The second entry is null when the item is not a
                // SavedPaymentOptionItem or its paymentMethod is null.
                joinWithSeparator(
                    arrayToList(strings),
                    "-",
                    null,
                    null,
                    null,
                    62
                )
            }
            else -> {
                p1 as SemanticsReceiver
                // Sets the first delegated semantics property to true on the receiver; the input
                // is not otherwise read.
                SemanticsFlags.flag.setValue(p1, SemanticsDelegates.properties[0], true)
                Unit
            }
        }
    }
}
