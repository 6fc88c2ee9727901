/*
 * Holds resume state for OwnerCollector.emit. When resumed, it stores the result, sets the sign
 * bit of state and calls emit again with a null value and itself.
 */
package app.paymentsheet.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    public final OwnerCollector emitter;

    public int state;

    public Object result;

    public EmitContinuation(OwnerCollector emitter, Continuation completion) {
        super(completion);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state = this.state | Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
