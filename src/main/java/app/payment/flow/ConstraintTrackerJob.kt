/*
 * Runs the body of one tracking coroutine. It keeps only the controllers that report a constraint
 * for spec and wraps each in a callback flow. It then combines those flows, drops consecutive
 * repeats and passes each state, together with spec, to listener through SheetEventCollector mode
 * 0.
 */
package app.payment.flow

import constraints.ConstraintController
import constraints.ControllerCallbackBlock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

import model.JobSpec

import streams.FlowOperators

class ConstraintTrackerJob(
    val tracker: DefaultSettings,
    val spec: JobSpec,
    val listener: ConstraintsListener) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val iterable = tracker.controllers as Iterable<ConstraintController>
        val destination = ArrayList<ConstraintController>()
        val iterator = iterable.iterator()
        while (iterator.hasNext()) {
            val controller = iterator.next()
            // A controller without a constraint for this spec gets no flow, so it never affects
            // the combined state.
            if (controller.hasConstraint(spec)) {
                destination.add(controller)
            }
        }
        val destination2 = ArrayList<Flow<ConstraintsState>>(destination.size)
        val iterator2 = destination.iterator()
        while (iterator2.hasNext()) {
            val controller = iterator2.next()
            destination2.add(FlowOperators.callbackFlow(ControllerCallbackBlock(controller, null)))
        }
        val flows = destination2.toList().toTypedArray()
        // Only a combined state that differs from the previous one reaches the collector.
        FlowOperators.distinctUntilChanged(
            CombinedFlow(flows)
        ).collect(SheetEventCollector(listener, 0, spec))
    }
}
