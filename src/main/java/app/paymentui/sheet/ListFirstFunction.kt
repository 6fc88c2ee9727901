/*
 * Function object whose id picks its behaviour: id 0 ignores its argument and returns Unit, while
 * any other id returns the first element of a list argument.
 */
package app.paymentui.sheet

class ListFirstFunction(arity: Int, val id: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), (Any?) -> Any? {
    companion object {
        val NO_OP = ListFirstFunction(1, 0)
        val FIRST_ELEMENT = ListFirstFunction(1, 1)
    }

    override operator fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            Unit
        }
        else -> {
            val list = p1 as List<*>
            // first() throws on an empty list, and the cast fails unless that element is a
            // SheetViewState.
            list.first() as SheetViewState
        }
    }
}
