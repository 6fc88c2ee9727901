/*
 * Resumption object for the loader's i step: it saves the resumed result, flags re-entry and calls
 * i again with this continuation.
 */
package app.paymentsheet.loader;

import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import continuation.ContinuationBase;
import coroutines.Continuation;

public final class LoadCustomerContinuation extends ContinuationBase {
    public Object result;
    public int suspendState;
    public final DefaultPaymentSheetLoader paymentSheetLoader;

    public LoadCustomerContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes, so for example state 1 becomes 0x80000001 with the lower bits
        // intact.
        this.suspendState |= Integer.MIN_VALUE;
        // The first argument is null; the call relies on this continuation for its state.
        return this.paymentSheetLoader.i(null, this);
    }
}
