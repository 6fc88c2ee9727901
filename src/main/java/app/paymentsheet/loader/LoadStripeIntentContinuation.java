/*
 * Resumption object for the loader's j step: it stores the resumed result, flags re-entry and
 * calls j again. A finished outcome is wrapped in Result before it is returned.
 */
package app.paymentsheet.loader;

import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import base.Result;
import continuation.ContinuationBase;
import coroutines.Continuation;
import intrinsics.SuspendMarker;

public final class LoadStripeIntentContinuation extends ContinuationBase {
    public Object result;
    public int suspendState;
    public final DefaultPaymentSheetLoader paymentSheetLoader;

    public LoadStripeIntentContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; state 1 becomes 0x80000001 with the lower bits unchanged.
        this.suspendState |= Integer.MIN_VALUE;
        // Nulls and false flags fill the other arguments, and this continuation carries the state.
        Object outcome = this.paymentSheetLoader.j(null, null, false, false, this);
        // The suspension marker is returned as is, and any other outcome is wrapped in Result, so
        // the caller can tell a pause from a completed result.
        return outcome == SuspendMarker.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
