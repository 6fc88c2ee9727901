/*
 * Resumption object for DefaultPaymentSheetLoader.b: it stores the resumed value, marks re-entry
 * and calls b again with this continuation.
 */
package app.paymentsheet.loader;

import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import continuation.ContinuationBase;
import coroutines.Continuation;

public final class LoadPaymentMethodsContinuation extends ContinuationBase {
    public Object result;
    public Object result2;
    public int suspendState;
    public final DefaultPaymentSheetLoader paymentSheetLoader;

    public LoadPaymentMethodsContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is kept in result2, while result is left untouched.
        this.result2 = result;
        // Only the sign bit changes; state 4 becomes 0x80000004.
        this.suspendState |= Integer.MIN_VALUE;
        // Every other argument is null or false, so b reads its state only from this continuation.
        return DefaultPaymentSheetLoader.b(this.paymentSheetLoader, null, null, null, null, false, false, null, this);
    }
}
