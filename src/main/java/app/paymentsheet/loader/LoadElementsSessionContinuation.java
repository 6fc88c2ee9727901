/*
 * Resumption object for DefaultPaymentSheetLoader.f: it stores the resumed result, marks re-entry
 * and calls f again with this continuation.
 */
package app.paymentsheet.loader;

import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import continuation.ContinuationBase;
import coroutines.Continuation;

public final class LoadElementsSessionContinuation extends ContinuationBase {
    public Object result;
    public int suspendState;
    public final DefaultPaymentSheetLoader paymentSheetLoader;

    public LoadElementsSessionContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the low 31 bits, for example turning state 3 into 0x80000003.
        this.suspendState |= Integer.MIN_VALUE;
        // The second argument is null, so this continuation is the only carrier of state into f.
        return DefaultPaymentSheetLoader.f(this.paymentSheetLoader, null, this);
    }
}
