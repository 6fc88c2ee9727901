/*
 * Wraps a source flow so that collection goes through an OwnerCollector built from the downstream
 * collector and the view model owner. The suspended marker is passed back so the caller suspends;
 * otherwise collection is reported complete as Unit.
 */
package app.paymentsheet.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {

    public final Flow source;
    public final PaymentSheetViewModel owner;

    public MappingFlow(Flow source, PaymentSheetViewModel owner) {
        this.source = source;
        this.owner = owner;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = source.collect(new OwnerCollector(collector, owner), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
