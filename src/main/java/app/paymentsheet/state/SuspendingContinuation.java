/*
 * Holds resume state for the owner's awaitCustomer. When resumed, it records the value, flags
 * state with its sign bit and calls awaitCustomer with itself.
 */
package app.paymentsheet.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Result;

public final class SuspendingContinuation extends ContinuationImpl {

    public final PaymentSheetViewModel owner;

    public int state;

    public Object result;

    public SuspendingContinuation(PaymentSheetViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state = this.state | Integer.MIN_VALUE;
        var results = owner.awaitCustomer(null, this);
        // The suspended marker passes through so the caller suspends; a finished value v is
        // returned as Result(v).
        return results == CoroutineSingletons.COROUTINE_SUSPENDED ? results : new Result(results);
    }
}
