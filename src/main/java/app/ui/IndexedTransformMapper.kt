/*
 * Treats its argument as a numeric list index and returns transform applied to that item; an index
 * outside the list throws.
 */
package app.ui

class IndexedTransformMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<*>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return transform.invoke(items[(index as Number).toInt()])
    }
}
