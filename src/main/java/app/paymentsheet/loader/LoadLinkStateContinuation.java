/*
 * Resumption object for DefaultPaymentSheetLoader.d: it stores the resumed result, flags re-entry
 * and calls d again. A finished outcome is wrapped in Result before it is returned.
 */
package app.paymentsheet.loader;

import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import base.Result;
import continuation.ContinuationBase;
import coroutines.Continuation;
import intrinsics.SuspendMarker;

public final class LoadLinkStateContinuation extends ContinuationBase {
    public Object result;
    public int suspendState;
    public final DefaultPaymentSheetLoader paymentSheetLoader;

    public LoadLinkStateContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets just the sign bit, leaving the lower bits, so state 2 becomes 0x80000002.
        this.suspendState |= Integer.MIN_VALUE;
        // Four null arguments; this continuation alone carries state into d.
        Object outcome = DefaultPaymentSheetLoader.d(this.paymentSheetLoader, null, null, null, null, this);
        // The suspension marker is passed back unchanged, so the caller can tell a pause from a
        // finished value wrapped in Result.
        return outcome == SuspendMarker.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
