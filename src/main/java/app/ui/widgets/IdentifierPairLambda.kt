/*
 * Maps each incoming oe.a_2 to a Pair keyed by one of three IdentifierSpecs held under owner.c.
 * Variant 0 uses c.a.b, variant 1 uses c.b.a and any other value uses c.c.a.
 */
package app.ui.widgets

import com.stripe.android.uicore.elements.IdentifierSpec
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class IdentifierPairLambda(
    private val owner: n0_2,
    private val variant: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Any argument that is not an oe.a_2 fails here with ClassCastException before a variant
        // is chosen.
        val it = p1 as oe.a_2
        return when (variant) {
            0 -> {
                // The spec is read from owner on each call, not captured when the lambda is built.
                val b: IdentifierSpec = owner.c.a.b
                Pair(b, it)
            }
            1 -> {
                val a: IdentifierSpec = owner.c.b.a
                Pair(a, it)
            }
            else -> {
                val a: IdentifierSpec = owner.c.c.a
                Pair(a, it)
            }
        }
    }
}
