/*
 * Wraps a source flow so that every downstream collector is wrapped in a PassthroughCollector
 * before collection starts. The suspended marker is returned unchanged so the caller suspends; any
 * other completion is reported as Unit.
 */
package app.paymentsheet.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectFlow implements Flow {

    public final Flow source;

    public CollectFlow(Flow source) {
        this.source = source;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = source.collect(new PassthroughCollector(collector), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
