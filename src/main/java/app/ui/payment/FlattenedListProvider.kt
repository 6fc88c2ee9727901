/*
 * Each call reads every item's current value, then passes that list through two helper calls.
 */
package app.ui.payment

internal class FlattenedListProvider(private val items: List<Yg.K0_2>) : () -> Any? {
    override fun invoke(): Any? {
        val list = items.map { it.getValue() }
        return app.support2.B_2.n(app.support2.J_2.k0(list))
    }
}
