/*
 * Wraps one of four y_2 methods as a two-argument function: kind 0 calls b, 1 calls m, 2 calls N
 * and any other kind calls j. The companion holds one shared instance for each kind from 0 to 3.
 */
package app.textfield

import f1.y_2

class IntrinsicSizeLambda(arity: Int, val kind: Int) : kotlin.jvm.internal.Lambda<Int>(arity), Function2<y_2, Int, Int> {

    override fun invoke(intrinsicMeasurable: y_2, size: Int): Int {
        return when (kind) {
            0 -> intrinsicMeasurable.b(size)
            1 -> intrinsicMeasurable.m(size)
            2 -> intrinsicMeasurable.N(size)
            else -> intrinsicMeasurable.j(size)
        }
    }

    companion object {
        val minWidth = IntrinsicSizeLambda(2, 0)
        val maxWidth = IntrinsicSizeLambda(2, 1)
        val minHeight = IntrinsicSizeLambda(2, 2)
        val maxHeight = IntrinsicSizeLambda(2, 3)
    }
}
