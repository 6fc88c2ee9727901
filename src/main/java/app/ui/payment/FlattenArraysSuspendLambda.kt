/*
 * Passes the values array through three helper calls and emits the result once to the collector.
 */
package app.ui.payment

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun flattenArraysSuspendLambda(collector: FlowCollector<Any?>, values: Array<Any?>) {
    val list = app.support2.B_2.n(app.support2.J_2.k0(of.x_2.F(values)))
    collector.emit(list)
}
