/*
 * Returns transform applied to the list item whose position is the numeric argument.
 */
package app.ui

class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<*>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return transform.invoke(items[(index as Number).toInt()])
    }
}
